// Stand-in for the IDE platform API: joins each run of tokens of one type in the set into one token.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public class MergingLexerAdapter extends Lexer {
  private final Lexer myOriginal;
  private final TokenSet myTokensToMerge;
  private IElementType myType;
  private int myStart;
  private int myEnd;
  private int myState;

  public MergingLexerAdapter(Lexer original, TokenSet tokensToMerge) {
    myOriginal = original;
    myTokensToMerge = tokensToMerge;
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myOriginal.start(buffer, startOffset, endOffset, initialState);
    advance();
  }

  @Override
  public void advance() {
    myType = myOriginal.getTokenType();
    myStart = myOriginal.getTokenStart();
    myEnd = myOriginal.getTokenEnd();
    myState = myOriginal.getState();
    if (myType == null) return;
    myOriginal.advance();
    while (myTokensToMerge.contains(myType) && myOriginal.getTokenType() == myType) {
      myEnd = myOriginal.getTokenEnd();
      myOriginal.advance();
    }
  }

  @Override
  public int getState() {
    return myState;
  }

  @Override
  public IElementType getTokenType() {
    return myType;
  }

  @Override
  public int getTokenStart() {
    return myStart;
  }

  @Override
  public int getTokenEnd() {
    return myEnd;
  }

  @Override
  public CharSequence getBufferSequence() {
    return myOriginal.getBufferSequence();
  }

  @Override
  public int getBufferEnd() {
    return myOriginal.getBufferEnd();
  }
}
