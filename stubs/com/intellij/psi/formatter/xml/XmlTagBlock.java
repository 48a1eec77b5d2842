// Stand-in for the IDE platform API: the block of a markup tree node.
package com.intellij.psi.formatter.xml;

import com.intellij.formatting.Block;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;

public abstract class XmlTagBlock implements Block {
  protected final ASTNode myNode;
  protected final XmlFormattingPolicy myXmlFormattingPolicy;

  protected XmlTagBlock(ASTNode node, XmlFormattingPolicy policy) {
    myNode = node;
    myXmlFormattingPolicy = policy;
  }

  @Override
  public TextRange getTextRange() {
    return myNode.getTextRange();
  }
}
