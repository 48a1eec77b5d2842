package com.jetbrains.lang.ejs.lexer;

import com.intellij.ide.highlighter.custom.AbstractCustomLexer;
import com.intellij.ide.highlighter.custom.tokens.BraceTokenParser;
import com.intellij.ide.highlighter.custom.tokens.TokenParser;
import com.intellij.psi.CustomHighlighterTokenType;
import com.jetbrains.lang.ejs.psi.EjsFilterTokenTypes;

import java.util.Arrays;

/**
 * Lexes filter text: "|", ":" and "," are tokens of their own, whitespace is whitespace and every
 * other character is a one-character raw token.
 */
public class EjsFilterLexer extends AbstractCustomLexer {
    public EjsFilterLexer() {
        super(Arrays.<TokenParser>asList(new BraceTokenParser("|", EjsFilterTokenTypes.EJS_OR),
                                         new BraceTokenParser(":", EjsFilterTokenTypes.EJS_COLON),
                                         new BraceTokenParser(",", EjsFilterTokenTypes.EJS_COMMA)));
    }

    @Override
    protected void handleTokenNotFound() {
        final boolean whitespace = Character.isWhitespace(myBuffer.charAt(myPosition));
        myCurrentToken.updateData(myPosition, myPosition + 1, whitespace ? CustomHighlighterTokenType.WHITESPACE : EjsFilterTokenTypes.EJS_RAW);
    }
}
