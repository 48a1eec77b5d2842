// Stand-in for the IDE platform API: the type of error elements.
package com.intellij.psi;

import com.intellij.psi.tree.IElementType;

public interface TokenType {
  IElementType ERROR_ELEMENT = new IElementType("ERROR_ELEMENT", null);
}
