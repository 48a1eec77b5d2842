// Stand-in for the IDE platform API: a language's code samples and shown options.
package com.intellij.psi.codeStyle;

import com.intellij.lang.Language;

public abstract class LanguageCodeStyleSettingsProvider {
  /**
   * Only spacing settings exist here, while the platform's enum has more kinds.
   */
  public enum SettingsType { SPACING_SETTINGS }

  public abstract Language getLanguage();

  public abstract String getCodeSample(SettingsType settingsType);

  public void customizeSettings(CodeStyleSettingsCustomizable consumer, SettingsType settingsType) {
  }
}
