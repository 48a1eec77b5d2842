// Stand-in for the IDE platform API.
package com.intellij.formatting;

public class Indent {
  private static final Indent NONE = new Indent();

  public static Indent getNoneIndent() {
    return NONE;
  }
}
