// Stand-in for the IDE platform API: a node of a parsed tree; leaves are tokens, composites have children.
package com.intellij.lang;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class ASTNode {
  private final IElementType myType;
  private final CharSequence myBuffer;
  private final int myStart;
  private final int myEnd;
  private final ParserDefinition myDefinition;
  private final String myErrorMessage;
  private final List<ASTNode> myChildren = new ArrayList<>();
  private ASTNode myParent;
  private PsiElement myPsi;

  /**
   * A leaf when definition is null, else a composite whose PSI the definition creates.
   */
  public ASTNode(IElementType type, CharSequence buffer, int start, int end, ParserDefinition definition, String errorMessage) {
    myType = type;
    myBuffer = buffer;
    myStart = start;
    myEnd = end;
    myDefinition = definition;
    myErrorMessage = errorMessage;
  }

  public void addChild(ASTNode child) {
    child.myParent = this;
    myChildren.add(child);
  }

  public IElementType getElementType() {
    return myType;
  }

  public String getText() {
    return myBuffer.subSequence(myStart, myEnd).toString();
  }

  public int getStartOffset() {
    return myStart;
  }

  public TextRange getTextRange() {
    return new TextRange(myStart, myEnd);
  }

  public String getErrorMessage() {
    return myErrorMessage;
  }

  public boolean isLeaf() {
    return myDefinition == null;
  }

  /**
   * This stub takes no filter and returns every child; the platform method takes a TokenSet
   * filter.
   */
  public ASTNode[] getChildren() {
    return myChildren.toArray(new ASTNode[0]);
  }

  public ASTNode getFirstChildNode() {
    return myChildren.isEmpty() ? null : myChildren.get(0);
  }

  public ASTNode getTreeParent() {
    return myParent;
  }

  public synchronized PsiElement getPsi() {
    if (myPsi == null) myPsi = isLeaf() ? new ASTWrapperPsiElement(this) : myDefinition.createElement(this);
    return myPsi;
  }

  public void setPsi(PsiElement psi) {
    myPsi = psi;
  }
}
