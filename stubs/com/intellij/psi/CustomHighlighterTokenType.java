// Stand-in for the IDE platform API: token types shared by custom lexers.
package com.intellij.psi;

import com.intellij.psi.tree.IElementType;

public interface CustomHighlighterTokenType {
  IElementType WHITESPACE = new IElementType("WHITESPACE", null);
}
