// Stand-in for the IDE platform API: a language's own code style options, held in public fields.
package com.intellij.psi.codeStyle;

public abstract class CustomCodeStyleSettings {
  /**
   * The tag name and container are ignored here, while the platform keeps both for reading and
   * writing the settings.
   */
  protected CustomCodeStyleSettings(String tagName, CodeStyleSettings container) {
  }
}
