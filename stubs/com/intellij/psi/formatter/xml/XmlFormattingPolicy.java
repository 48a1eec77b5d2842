// Stand-in for the IDE platform API: carries the settings of one formatting run.
package com.intellij.psi.formatter.xml;

import com.intellij.psi.codeStyle.CodeStyleSettings;

public class XmlFormattingPolicy {
  private final CodeStyleSettings mySettings;

  public XmlFormattingPolicy(CodeStyleSettings settings) {
    mySettings = settings;
  }

  public CodeStyleSettings getSettings() {
    return mySettings;
  }
}
