// Stand-in for the IDE platform API: an element over a tree node.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class ASTWrapperPsiElement implements PsiElement {
  private final ASTNode myNode;

  public ASTWrapperPsiElement(ASTNode node) {
    myNode = node;
  }

  @Override
  public ASTNode getNode() {
    return myNode;
  }

  @Override
  public PsiFile getContainingFile() {
    ASTNode root = myNode;
    while (root.getTreeParent() != null) root = root.getTreeParent();
    return (PsiFile)root.getPsi();
  }
}
