/*
 * Holds the EJS spacing options as public boolean fields inside a code style settings container.
 * For a given opening delimiter token, it answers whether spaces belong inside that delimiter.
 */
package com.jetbrains.lang.ejs.formatter.settings;

import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CustomCodeStyleSettings;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import org.jetbrains.annotations.Nullable;

public class EjsCustomCodeStyleSettings extends CustomCodeStyleSettings {
    /**
     * Defaults: spaces inside every delimiter kind, after a colon and within a chain, and none
     * before a colon.
     */
    public boolean SPACES_WITHIN_BRACES = true;
    public boolean SPACES_WITHIN_EQ_BRACES = true;
    public boolean SPACES_WITHIN_EQ_EQ_BRACES = true;
    public boolean SPACES_WITHIN_EQ_GENERATE_BRACES = true;
    public boolean SPACES_WITHIN_FILTER = true;
    public boolean SPACES_BEFORE_COLON = false;
    public boolean SPACES_AFTER_COLON = true;
    public boolean SPACES_WITHIN_CHAIN = true;

    protected EjsCustomCodeStyleSettings(CodeStyleSettings container) {
        // The string passed to the base class is the identifier of this settings block.
        super("EjsCustomCodeStyleSettings", container);
    }

    /**
     * Compares by identity against the five opening token types. For example, OPEN_EQ returns
     * SPACES_WITHIN_EQ_BRACES, while null or any other type returns false. The colon and chain
     * flags are not consulted here.
     */
    public boolean needSpaces(@Nullable IElementType braceType) {
        if (braceType == EjsTokenTypes.OPEN) {
            return SPACES_WITHIN_BRACES;
        } else if (braceType == EjsTokenTypes.OPEN_EQ) {
            return SPACES_WITHIN_EQ_BRACES;
        } else if (braceType == EjsTokenTypes.OPEN_EQ_EQ) {
            return SPACES_WITHIN_EQ_EQ_BRACES;
        } else if (braceType == EjsTokenTypes.OPEN_EQ_GENERATOR) {
            return SPACES_WITHIN_EQ_GENERATE_BRACES;
        } else if (braceType == EjsTokenTypes.OPEN_FILTER) {
            return SPACES_WITHIN_FILTER;
        }
        return false;
    }

}
