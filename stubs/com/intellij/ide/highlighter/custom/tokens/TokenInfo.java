// Stand-in for the IDE platform API: the range and type of the current token.
package com.intellij.ide.highlighter.custom.tokens;

import com.intellij.psi.tree.IElementType;

public class TokenInfo {
  private int myStart;
  private int myEnd;
  private IElementType myType;

  public void updateData(int start, int end, IElementType type) {
    myStart = start;
    myEnd = end;
    myType = type;
  }

  public int getStart() {
    return myStart;
  }

  public int getEnd() {
    return myEnd;
  }

  public IElementType getType() {
    return myType;
  }
}
