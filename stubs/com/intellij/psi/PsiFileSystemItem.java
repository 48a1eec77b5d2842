// Stand-in for the IDE platform API: a file or folder as the target of a reference.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.vfs.VirtualFile;

public class PsiFileSystemItem implements PsiElement {
  private final VirtualFile myFile;

  public PsiFileSystemItem(VirtualFile file) {
    myFile = file;
  }

  public VirtualFile getVirtualFile() {
    return myFile;
  }

  @Override
  public ASTNode getNode() {
    return null;
  }

  @Override
  public PsiFile getContainingFile() {
    return null;
  }
}
