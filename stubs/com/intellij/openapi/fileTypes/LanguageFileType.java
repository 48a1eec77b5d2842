// Stand-in for the IDE platform API: a file type of one language.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

import javax.swing.Icon;

public abstract class LanguageFileType {
  private final Language myLanguage;

  protected LanguageFileType(Language language) {
    myLanguage = language;
  }

  public Language getLanguage() {
    return myLanguage;
  }

  public abstract String getName();

  public abstract String getDescription();

  public abstract String getDefaultExtension();

  public abstract Icon getIcon();
}
