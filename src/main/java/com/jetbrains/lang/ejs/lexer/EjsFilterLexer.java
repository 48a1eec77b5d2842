/*
 * Tokenizes the text after a filter delimiter for EjsFilterParser. The three brace parsers match
 * the separators, and handleTokenNotFound covers every other position. Each unquoted RAW token is
 * one character long, and the tests merge adjacent RAW tokens into words with a
 * MergingLexerAdapter.
 */
package com.jetbrains.lang.ejs.lexer;

import com.intellij.ide.highlighter.custom.AbstractCustomLexer;
import com.intellij.ide.highlighter.custom.tokens.BraceTokenParser;
import com.intellij.ide.highlighter.custom.tokens.TokenParser;
import com.intellij.psi.CustomHighlighterTokenType;
import com.jetbrains.lang.ejs.psi.EjsFilterTokenTypes;

import java.util.Arrays;

/**
 * Lexes filter text: "|", ":" and "," are tokens of their own, whitespace is whitespace, a quoted
 * string is one raw token and every other character is a one-character raw token.
 */
public class EjsFilterLexer extends AbstractCustomLexer {
    public EjsFilterLexer() {
        super(Arrays.<TokenParser>asList(new BraceTokenParser("|", EjsFilterTokenTypes.EJS_OR),
                                         new BraceTokenParser(":", EjsFilterTokenTypes.EJS_COLON),
                                         new BraceTokenParser(",", EjsFilterTokenTypes.EJS_COMMA)));
    }

    @Override
    protected void handleTokenNotFound() {
        // Called when no brace parser matches at myPosition. It always makes a token of at least
        // one character, so lexing always advances.
        final char c = myBuffer.charAt(myPosition);
        int end = myPosition + 1;
        // A quoted argument is one raw token, so the "|", ":", "," and whitespace in it stay text.
        if (c == '\'' || c == '"') {
            int close = end;
            while (close < myEndOffset && myBuffer.charAt(close) != c) close++;
            // An unterminated quote is not extended: only the quote character becomes a token, and
            // the rest is lexed normally. For "'a,b'", close stops at 4, so the token spans 0 to
            // 5.
            if (close < myEndOffset) end = close + 1;
        }
        // A quote is not whitespace, so a quoted argument is always RAW.
        myCurrentToken.updateData(myPosition, end, Character.isWhitespace(c) ? CustomHighlighterTokenType.WHITESPACE : EjsFilterTokenTypes.EJS_RAW);
    }
}
