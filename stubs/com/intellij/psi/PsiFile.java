// Stand-in for the IDE platform API: a parsed file.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiElement {
  FileViewProvider getViewProvider();

  Project getProject();

  VirtualFile getVirtualFile();

  LanguageFileType getFileType();
}
