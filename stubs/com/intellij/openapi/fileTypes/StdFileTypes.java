// Stand-in for the IDE platform API: the HTML file type.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

import javax.swing.Icon;

public class StdFileTypes {
  public static final LanguageFileType HTML = new LanguageFileType(new Language("HTML") {}) {
    public String getName() {
      return "HTML";
    }

    public String getDescription() {
      return "HTML";
    }

    public String getDefaultExtension() {
      return "html";
    }

    public Icon getIcon() {
      // No icon here, unlike the platform HTML type.
      return null;
    }
  };
}
