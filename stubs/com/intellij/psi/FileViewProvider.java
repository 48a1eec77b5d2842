// Stand-in for the IDE platform API: the text of a file and its parsed file for its own language.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class FileViewProvider {
  private final Project myProject;
  private final VirtualFile myVirtualFile;
  private final Language myLanguage;
  private final CharSequence myText;
  private PsiFile myFile;

  public FileViewProvider(Project project, VirtualFile virtualFile, Language language, CharSequence text) {
    myProject = project;
    myVirtualFile = virtualFile;
    myLanguage = language;
    myText = text;
  }

  public Project getProject() {
    return myProject;
  }

  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }

  public CharSequence getContents() {
    return myText;
  }

  public synchronized PsiFile getPsi(Language language) {
    // Only the one language given at construction yields a file here, while the platform's
    // multi-language view providers for template files also yield files for their other languages.
    if (language != myLanguage) return null;
    if (myFile == null) myFile = Extensions.<ParserDefinition>forLanguage("lang.parserDefinition", language).createFile(this);
    return myFile;
  }
}
