// Stand-in for the IDE platform API: has files parsed again on their next use.
package com.intellij.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiManager;

import java.util.Collection;

public class FileContentUtil {
  public static void reparseFiles(Project project, Collection<VirtualFile> files, boolean includeOpenFiles) {
    // includeOpenFiles is ignored and the kept parse is only dropped, with no events or editor
    // refresh as on the platform.
    for (VirtualFile file : files) PsiManager.getInstance(project).dropPsi(file);
  }
}
