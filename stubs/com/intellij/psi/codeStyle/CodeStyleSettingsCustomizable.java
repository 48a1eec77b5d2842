// Stand-in for the IDE platform API: takes the options a language shows on a code style tab.
package com.intellij.psi.codeStyle;

public interface CodeStyleSettingsCustomizable {
  String SPACES_OTHER = "Other";

  void showCustomOption(Class<? extends CustomCodeStyleSettings> settingsClass, String fieldName, String title, String groupName);
}
