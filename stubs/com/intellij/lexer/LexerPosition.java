// Stand-in for the IDE platform API: an offset and lexer state to restart from.
package com.intellij.lexer;

public class LexerPosition {
  private final int myOffset;
  private final int myState;

  public LexerPosition(int offset, int state) {
    myOffset = offset;
    myState = state;
  }

  public int getOffset() {
    return myOffset;
  }

  public int getState() {
    return myState;
  }
}
