/*
 * Colours EJS text. The highlighting lexer comes from EjsParserDefinition for the given project,
 * and a fixed table maps token types to colour keys. Types absent from the table, such as
 * whitespace and inner or outer content, get no key, which the tests print as "-".
 */
package com.jetbrains.lang.ejs.highlight;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighterBase;
import com.intellij.openapi.project.Project;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.lang.ejs.EjsParserDefinition;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EjsHighlighter extends SyntaxHighlighterBase {
    /**
     * Filled once in the static block and only read afterwards. OPEN and CLOSE share the BRACES
     * key, so a "%>" shows the same colour as "<%".
     */
    private static final Map<IElementType, TextAttributesKey> ourKeys = new HashMap<>();

    static {
        ourKeys.put(EjsTokenTypes.BLOCK_COMMENT, EjsSyntaxHighlighterColors.BLOCK_COMMENT);
        ourKeys.put(EjsTokenTypes.OPEN, EjsSyntaxHighlighterColors.BRACES);
        ourKeys.put(EjsTokenTypes.CLOSE, EjsSyntaxHighlighterColors.BRACES);
        ourKeys.put(EjsTokenTypes.OPEN_EQ, EjsSyntaxHighlighterColors.EQ_BRACES);
        ourKeys.put(EjsTokenTypes.OPEN_EQ_EQ, EjsSyntaxHighlighterColors.EQ_EQ_BRACES);
        ourKeys.put(EjsTokenTypes.OPEN_EQ_GENERATOR, EjsSyntaxHighlighterColors.EQ_GENERATOR_BRACES);
        ourKeys.put(EjsTokenTypes.OPEN_FILTER, EjsSyntaxHighlighterColors.OPEN_FILTER_BRACES);
        ourKeys.put(EjsTokenTypes.INCLUDE, EjsSyntaxHighlighterColors.INCLUDE);
        ourKeys.put(EjsTokenTypes.FILE_PATH, EjsSyntaxHighlighterColors.FILE_PATH);
    }

    /**
     * May be null when the factory is called without a project. getLexer(null) lexes the "<%" and
     * "%>" delimiters, as the tests show.
     */
    @Nullable
    private final Project myProject;

    public EjsHighlighter(@Nullable Project project) {
        myProject = project;
    }

    @NotNull
    @Override
    public Lexer getHighlightingLexer() {
        // The delimiters of the project decide which text is a tag.
        return EjsParserDefinition.getLexer(myProject);
    }

    @NotNull
    @Override
    public TextAttributesKey[] getTokenHighlights(IElementType tokenType) {
        // A type missing from the map gives null, and pack turns null into an empty array.
        return pack(ourKeys.get(tokenType));
    }
}
