// Stand-in for the IDE platform API: code style options, with the custom settings of each registered provider.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.extensions.Extensions;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CodeStyleSettings {
  public boolean KEEP_LINE_BREAKS = true;

  private final Map<Class<?>, CustomCodeStyleSettings> myCustomSettings = new HashMap<>();

  public CodeStyleSettings() {
    for (CodeStyleSettingsProvider provider : Extensions.<CodeStyleSettingsProvider>getExtensions("codeStyleSettingsProvider")) {
      CustomCodeStyleSettings settings = provider.createCustomSettings(this);
      if (settings != null) myCustomSettings.put(settings.getClass(), settings);
    }
  }

  @SuppressWarnings("unchecked")
  public <T extends CustomCodeStyleSettings> T getCustomSettings(Class<T> aClass) {
    return (T)myCustomSettings.get(aClass);
  }

  /**
   * Copies every option field of other into these settings.
   */
  public void copyFrom(CodeStyleSettings other) {
    KEEP_LINE_BREAKS = other.KEEP_LINE_BREAKS;
    try {
      for (CustomCodeStyleSettings settings : myCustomSettings.values()) {
        for (Field field : settings.getClass().getFields()) field.set(settings, field.get(other.getCustomSettings(settings.getClass())));
      }
    }
    catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
