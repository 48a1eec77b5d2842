// Stand-in for the IDE platform API: the element view of a tree node.
package com.intellij.psi;

import com.intellij.lang.ASTNode;

public interface PsiElement {
  ASTNode getNode();

  PsiFile getContainingFile();

  default String getText() {
    return getNode().getText();
  }

  default PsiReference[] getReferences() {
    return new PsiReference[0];
  }
}
