// Stand-in for the IDE platform API: keeps one parsed file per virtual file until it is reparsed.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PsiManager {
  private static final Key<PsiManager> KEY = Key.create("PsiManager");

  private final Project myProject;
  private final Map<VirtualFile, PsiFile> myFiles = new ConcurrentHashMap<>();

  private PsiManager(Project project) {
    myProject = project;
  }

  public static synchronized PsiManager getInstance(Project project) {
    if (project.getUserData(KEY) == null) project.putUserData(KEY, new PsiManager(project));
    return project.getUserData(KEY);
  }

  /**
   * The parsed file, or null for a folder or a file of no registered language.
   */
  public PsiFile findFile(VirtualFile file) {
    LanguageFileType fileType = file.getFileType();
    // A file with no file type gives null here, where the platform gives a plain text or binary
    // file.
    if (fileType == null) return null;
    return myFiles.computeIfAbsent(file, f -> {
      try {
        return new FileViewProvider(myProject, f, fileType.getLanguage(), f.loadText()).getPsi(fileType.getLanguage());
      }
      catch (IOException e) {
        // A read failure throws here, unlike the platform's findFile.
        throw new UncheckedIOException(e);
      }
    });
  }

  /**
   * Forgets the kept parse, so the next findFile parses the file again.
   */
  public void dropPsi(VirtualFile file) {
    myFiles.remove(file);
  }
}
