// Stand-in for the IDE platform API: makes the highlighter of a language; getSyntaxHighlighter(language, ...) uses the registered one.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class SyntaxHighlighterFactory {
  public abstract SyntaxHighlighter getSyntaxHighlighter(Project project, VirtualFile virtualFile);

  public static SyntaxHighlighter getSyntaxHighlighter(Language language, Project project, VirtualFile virtualFile) {
    SyntaxHighlighterFactory factory = Extensions.forLanguage("lang.syntaxHighlighterFactory", language);
    return factory == null ? null : factory.getSyntaxHighlighter(project, virtualFile);
  }
}
