/*
 * Lexes the inside of a code block with the include lexer when the block begins with the word
 * include, merging adjacent FILE_PATH tokens into one. Any other block is returned as a single
 * INNER_CONTENT token. The choice is made once per start.
 */
package com.jetbrains.lang.ejs.lexer;

import com.intellij.lexer.DummyLexer;
import com.intellij.lexer.Lexer;
import com.intellij.lexer.MergingLexerAdapter;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import org.jetbrains.annotations.NotNull;

public class EjsSmartIncludeLexer extends ContextLexerWrapper {
    @Override
    @NotNull
    public Lexer chooseLexer(CharSequence buffer, int startOffset, int endOffset) {
        return startsWithInclude(buffer, startOffset, endOffset)
                ? new MergingLexerAdapter(new EjsIncludeLexer(), TokenSet.create(EjsTokenTypes.FILE_PATH))
                : new DummyLexer(EjsTokenTypes.INNER_CONTENT);
    }

    /**
     * Leading whitespace is skipped. "include" must be a whole word, so code such as
     * " includes.push(x)" stays inner content.
     */
    private static boolean startsWithInclude(CharSequence buffer, int start, int end) {
        while(start < end && Character.isWhitespace(buffer.charAt(start))) start++;
        // For "  include a", start is 2 and wordEnd is 9, which holds a space, so the result is
        // true. For "  includes", position 9 holds 's', so the result is false.
        final int wordEnd = start + "include".length();
        return wordEnd <= end && StringUtil.startsWith(buffer, start, "include")
               && (wordEnd == end || Character.isWhitespace(buffer.charAt(wordEnd)));
    }
}
