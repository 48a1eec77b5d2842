// Stand-in for the IDE platform API: makes a parsed file from text.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;

public class PsiFileFactory {
  private final Project myProject;

  private PsiFileFactory(Project project) {
    myProject = project;
  }

  public static PsiFileFactory getInstance(Project project) {
    // Every call gives a new factory, unlike the platform, which gives one service per project.
    return new PsiFileFactory(project);
  }

  public PsiFile createFileFromText(String name, Language language, CharSequence text) {
    return new FileViewProvider(myProject, null, language, text).getPsi(language);
  }
}
