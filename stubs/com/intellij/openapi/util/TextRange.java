// Stand-in for the IDE platform API: a range of text offsets.
package com.intellij.openapi.util;

/**
 * There is no equals and no range check here, unlike the platform TextRange.
 */
public class TextRange {
  private final int myStart;
  private final int myEnd;

  public TextRange(int start, int end) {
    myStart = start;
    myEnd = end;
  }

  public int getStartOffset() {
    return myStart;
  }

  public int getEndOffset() {
    return myEnd;
  }

  @Override
  public String toString() {
    return "(" + myStart + "," + myEnd + ")";
  }
}
