/*
 * Forwards every Lexer call to an inner lexer that a subclass picks again on each start, based on
 * the text range about to be lexed. start must run before any other method, because myLexer is
 * null until then. After a restart, the state, positions, tokens and buffer all come from the
 * lexer chosen last.
 */
package com.jetbrains.lang.ejs.lexer;

import com.intellij.lexer.Lexer;
import com.intellij.lexer.LexerPosition;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ContextLexerWrapper extends Lexer {
    private Lexer myLexer;

    @Override
    public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
        // The choice is made before starting, so the chosen lexer gets the same buffer, range and
        // initial state that the caller passed in.
        myLexer = chooseLexer(buffer, startOffset, endOffset);
        myLexer.start(buffer, startOffset, endOffset, initialState);
    }

    /**
     * Called once per start. It must return a lexer that has not been started yet, because start
     * is invoked on it right afterwards.
     */
    @NotNull
    public abstract Lexer chooseLexer(CharSequence buffer, int startOffset, int endOffset);

    @Override
    public int getState() {
        return myLexer.getState();
    }

    @Override
    @Nullable
    public IElementType getTokenType() {
        return myLexer.getTokenType();
    }

    @Override
    public int getTokenStart() {
        return myLexer.getTokenStart();
    }

    @Override
    public int getTokenEnd() {
        return myLexer.getTokenEnd();
    }

    @Override
    public void advance() {
        myLexer.advance();
    }

    @Override
    @NotNull
    public LexerPosition getCurrentPosition() {
        return myLexer.getCurrentPosition();
    }

    @Override
    public void restore(@NotNull LexerPosition position) {
        myLexer.restore(position);
    }

    @Override
    @NotNull
    public CharSequence getBufferSequence() {
        return myLexer.getBufferSequence();
    }

    @Override
    public int getBufferEnd() {
        return myLexer.getBufferEnd();
    }
}
