// Stand-in for the IDE platform API: one token of one type over the whole range.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

public class DummyLexer extends Lexer {
  private final IElementType myType;
  private CharSequence myBuffer;
  private int myStart;
  private int myEnd;
  private boolean myDone;

  public DummyLexer(IElementType type) {
    myType = type;
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myStart = startOffset;
    myEnd = endOffset;
    myDone = startOffset >= endOffset;
  }

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public IElementType getTokenType() {
    return myDone ? null : myType;
  }

  @Override
  public int getTokenStart() {
    return myDone ? myEnd : myStart;
  }

  @Override
  public int getTokenEnd() {
    return myEnd;
  }

  @Override
  public void advance() {
    myDone = true;
  }

  @Override
  public CharSequence getBufferSequence() {
    return myBuffer;
  }

  @Override
  public int getBufferEnd() {
    return myEnd;
  }
}
