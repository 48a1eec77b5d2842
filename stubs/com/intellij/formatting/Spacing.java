// Stand-in for the IDE platform API: how the whitespace between two blocks is to be rewritten.
package com.intellij.formatting;

public class Spacing {
  /**
   * This stub exposes the values as public fields; the platform Spacing has no such fields.
   */
  public final int minSpaces;
  public final int maxSpaces;
  public final int minLineFeeds;
  public final boolean keepLineBreaks;
  public final int keepBlankLines;

  private Spacing(int minSpaces, int maxSpaces, int minLineFeeds, boolean keepLineBreaks, int keepBlankLines) {
    this.minSpaces = minSpaces;
    this.maxSpaces = maxSpaces;
    this.minLineFeeds = minLineFeeds;
    this.keepLineBreaks = keepLineBreaks;
    this.keepBlankLines = keepBlankLines;
  }

  public static Spacing createSpacing(int minSpaces, int maxSpaces, int minLineFeeds, boolean keepLineBreaks, int keepBlankLines) {
    return new Spacing(minSpaces, maxSpaces, minLineFeeds, keepLineBreaks, keepBlankLines);
  }
}
