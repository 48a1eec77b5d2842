// Stand-in for the IDE platform API: the token stream a parser reads and marks nodes on.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

/**
 * getLatestDoneMarker returns a Marker in this stub; the platform method returns a LighterASTNode.
 */
public interface PsiBuilder {
  IElementType getTokenType();

  String getTokenText();

  int rawTokenIndex();

  void advanceLexer();

  boolean eof();

  Marker mark();

  void error(String message);

  /**
   * The start of the node completed last, or null.
   */
  Marker getLatestDoneMarker();

  ASTNode getTreeBuilt();

  interface Marker {
    Marker precede();

    void drop();

    void rollbackTo();

    void done(IElementType type);

    void error(String message);
  }
}
