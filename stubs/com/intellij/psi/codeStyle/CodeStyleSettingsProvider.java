// Stand-in for the IDE platform API.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.options.Configurable;

public abstract class CodeStyleSettingsProvider {
  public String getConfigurableDisplayName() {
    return null;
  }

  public CustomCodeStyleSettings createCustomSettings(CodeStyleSettings settings) {
    return null;
  }

  public abstract Configurable createSettingsPage(CodeStyleSettings settings, CodeStyleSettings originalSettings);
}
