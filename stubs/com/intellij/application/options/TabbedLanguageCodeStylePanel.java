// Stand-in for the IDE platform API: tabs of a language's options, each check box editing the settings and refreshing the preview.
package com.intellij.application.options;

import com.intellij.lang.Language;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.LanguageCodeStyleSettingsProvider;
import com.intellij.psi.codeStyle.LanguageCodeStyleSettingsProvider.SettingsType;

import java.awt.BorderLayout;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public abstract class TabbedLanguageCodeStylePanel extends CodeStyleAbstractPanel {
  private final Language myLanguage;
  private final JTabbedPane myTabs = new JTabbedPane();

  /**
   * currentSettings is ignored in this stub.
   */
  protected TabbedLanguageCodeStylePanel(Language language, CodeStyleSettings currentSettings, CodeStyleSettings settings) {
    myLanguage = language;
    initTabs(settings);
  }

  /**
   * This stub adds only the Spaces tab; the platform panel also adds tabs such as indents,
   * wrapping and blank lines.
   */
  protected void initTabs(CodeStyleSettings settings) {
    addSpacesTab(settings);
  }

  protected void addSpacesTab(CodeStyleSettings settings) {
    LanguageCodeStyleSettingsProvider provider = null;
    for (LanguageCodeStyleSettingsProvider each : Extensions.<LanguageCodeStyleSettingsProvider>getExtensions("langCodeStyleSettingsProvider")) {
      if (each.getLanguage() == myLanguage) provider = each;
    }
    String sample = provider.getCodeSample(SettingsType.SPACING_SETTINGS);
    JTextArea preview = new JTextArea();
    Runnable update = () -> preview.setText(CodeStyleManager.reformatText(
      PsiFileFactory.getInstance(null).createFileFromText("sample", myLanguage, sample), settings));
    Map<String, JPanel> groups = new LinkedHashMap<>();
    JPanel options = new JPanel();
    options.setLayout(new BoxLayout(options, BoxLayout.Y_AXIS));
    provider.customizeSettings((settingsClass, fieldName, title, groupName) -> {
      try {
        Object custom = settings.getCustomSettings(settingsClass);
        Field field = settingsClass.getField(fieldName);
        JCheckBox box = new JCheckBox(title, field.getBoolean(custom));
        box.addActionListener(e -> {
          try {
            field.setBoolean(custom, box.isSelected());
          }
          catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
          }
          update.run();
        });
        groups.computeIfAbsent(groupName, name -> {
          JPanel group = new JPanel();
          group.setLayout(new BoxLayout(group, BoxLayout.Y_AXIS));
          group.setBorder(BorderFactory.createTitledBorder(name));
          options.add(group);
          return group;
        }).add(box);
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }, SettingsType.SPACING_SETTINGS);
    update.run();
    JPanel tab = new JPanel(new BorderLayout());
    tab.add(options, BorderLayout.WEST);
    tab.add(preview, BorderLayout.CENTER);
    myTabs.addTab("Spaces", tab);
  }

  @Override
  public JComponent getPanel() {
    return myTabs;
  }
}
