// Stand-in for the IDE platform API: a project's stored properties, kept in memory.
package com.intellij.ide.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PropertiesComponent {
  private static final Key<PropertiesComponent> KEY = Key.create("PropertiesComponent");

  private final Map<String, String> myValues = new ConcurrentHashMap<>();

  public static synchronized PropertiesComponent getInstance(Project project) {
    if (project.getUserData(KEY) == null) project.putUserData(KEY, new PropertiesComponent());
    return project.getUserData(KEY);
  }

  public String getValue(String name, String defaultValue) {
    return myValues.getOrDefault(name, defaultValue);
  }

  public void setValue(String name, String value) {
    // This stub throws on a null value, since ConcurrentHashMap rejects nulls; the platform treats
    // null as removing the property.
    myValues.put(name, value);
  }
}
