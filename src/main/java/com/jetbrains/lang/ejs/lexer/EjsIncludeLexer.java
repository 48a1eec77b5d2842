/*
 * Tokenizes the inner text of an include tag with no token parsers, so handleTokenNotFound decides
 * every token. myWordSeen, which start resets, records whether the first non-whitespace token has
 * been taken, and only that token may be the keyword.
 */
package com.jetbrains.lang.ejs.lexer;

import com.intellij.ide.highlighter.custom.AbstractCustomLexer;
import com.intellij.ide.highlighter.custom.tokens.TokenParser;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.CustomHighlighterTokenType;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/**
 * Lexes the text of an include tag: the first word "include" is the keyword, whitespace is
 * whitespace, and every other character is path text.
 */
public class EjsIncludeLexer extends AbstractCustomLexer {
    private static final String INCLUDE = "include";

    /**
     * False until the first non-whitespace token is made; after that, "include" is path text.
     */
    private boolean myWordSeen;

    public EjsIncludeLexer() {
        super(Collections.<TokenParser>emptyList());
    }

    @Override
    public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
        // Reset before the base start runs, so a reused lexer again treats the next buffer's first
        // word as a keyword candidate.
        myWordSeen = false;
        super.start(buffer, startOffset, endOffset, initialState);
    }

    @Override
    protected void handleTokenNotFound() {
        int end = myPosition;
        while (end < myEndOffset && Character.isWhitespace(myBuffer.charAt(end))) end++;
        // A whitespace run becomes a single token and does not count as the first word.
        if (end > myPosition) {
            myCurrentToken.updateData(myPosition, end, CustomHighlighterTokenType.WHITESPACE);
            return;
        }
        // "include" is the keyword only as a whole first word, so "includes/head.ejs" is a path.
        end = myPosition + INCLUDE.length();
        // For " include a.ejs" at position 1, end is 8, the text matches, and character 8 is a
        // space, so 1 to 8 becomes INCLUDE. For "includes" the check fails because character 8 is
        // "s".
        if (!myWordSeen && end <= myEndOffset && StringUtil.startsWith(myBuffer, myPosition, INCLUDE)
            && (end == myEndOffset || Character.isWhitespace(myBuffer.charAt(end)))) {
            myCurrentToken.updateData(myPosition, end, EjsTokenTypes.INCLUDE);
        }
        else {
            // Each path character is a token of its own. The lexer from getLexer yields the whole
            // path as one FILE_PATH token, so these tokens are merged before parsing.
            myCurrentToken.updateData(myPosition, myPosition + 1, EjsTokenTypes.FILE_PATH);
        }
        // Set after any non-whitespace token, including a path character, so a keyword after the
        // path is read as path text.
        myWordSeen = true;
    }
}
