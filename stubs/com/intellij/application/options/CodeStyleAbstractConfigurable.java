// Stand-in for the IDE platform API: a code style page editing a clone of the settings; apply() copies the clone into the settings.
package com.intellij.application.options;

import com.intellij.openapi.options.Configurable;
import com.intellij.psi.codeStyle.CodeStyleSettings;

import javax.swing.JComponent;

public abstract class CodeStyleAbstractConfigurable implements Configurable {
  private final CodeStyleSettings mySettings;
  private final CodeStyleSettings myCloneSettings;
  private final String myDisplayName;

  public CodeStyleAbstractConfigurable(CodeStyleSettings settings, CodeStyleSettings cloneSettings, String displayName) {
    mySettings = settings;
    myCloneSettings = cloneSettings;
    myDisplayName = displayName;
  }

  @Override
  public String getDisplayName() {
    return myDisplayName;
  }

  public CodeStyleSettings getCurrentSettings() {
    return mySettings;
  }

  @Override
  public JComponent createComponent() {
    return createPanel(myCloneSettings).getPanel();
  }

  @Override
  public void apply() {
    // This stub copies the whole clone into the settings; in the platform, apply has the panel
    // write its own edits into the settings.
    mySettings.copyFrom(myCloneSettings);
  }

  protected abstract CodeStyleAbstractPanel createPanel(CodeStyleSettings settings);
}
