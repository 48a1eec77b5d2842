/*
 * Defines the EJS text attribute keys, each named after a token type's external name and falling
 * back to a default language color. Because of the fallback, a scheme with no EJS entries still
 * styles comments, delimiters, the include keyword and file paths. A helper returns the external
 * name of an EJS element type.
 */
package com.jetbrains.lang.ejs.highlight;

import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.lang.ejs.psi.EjsElementType;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import org.jetbrains.annotations.Nullable;

import static com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey;

public class EjsSyntaxHighlighterColors {
    public static final TextAttributesKey BLOCK_COMMENT = createTextAttributesKey(EjsTokenTypes.BLOCK_COMMENT.getExternalName(), DefaultLanguageHighlighterColors.BLOCK_COMMENT);

    /**
     * All five delimiter kinds share the BRACES fallback but have separate keys, so a scheme can
     * color them apart.
     */
    public static final TextAttributesKey BRACES = createTextAttributesKey(EjsTokenTypes.OPEN.getExternalName(), DefaultLanguageHighlighterColors.BRACES);
    public static final TextAttributesKey EQ_BRACES = createTextAttributesKey(EjsTokenTypes.OPEN_EQ.getExternalName(), DefaultLanguageHighlighterColors.BRACES);
    public static final TextAttributesKey EQ_EQ_BRACES = createTextAttributesKey(EjsTokenTypes.OPEN_EQ_EQ.getExternalName(), DefaultLanguageHighlighterColors.BRACES);
    public static final TextAttributesKey EQ_GENERATOR_BRACES = createTextAttributesKey(EjsTokenTypes.OPEN_EQ_GENERATOR.getExternalName(), DefaultLanguageHighlighterColors.BRACES);
    public static final TextAttributesKey OPEN_FILTER_BRACES = createTextAttributesKey(EjsTokenTypes.OPEN_FILTER.getExternalName(), DefaultLanguageHighlighterColors.BRACES);

    /**
     * Include falls back to the keyword color and the file path to the string color.
     */
    public static final TextAttributesKey INCLUDE = createTextAttributesKey(EjsTokenTypes.INCLUDE.getExternalName(), DefaultLanguageHighlighterColors.KEYWORD);
    public static final TextAttributesKey FILE_PATH = createTextAttributesKey(EjsTokenTypes.FILE_PATH.getExternalName(), DefaultLanguageHighlighterColors.STRING);

    @Nullable
    public static String findBraceKeyByElementType(IElementType elementType) {
        // For an EjsElementType the result is its external name, the same kind of string each key
        // above was created with. Any other type, including null, gives null, since instanceof is
        // false for null.
        if (elementType instanceof EjsElementType) {
            return ((EjsElementType) elementType).getExternalName();
        }
        return null;
    }
}
