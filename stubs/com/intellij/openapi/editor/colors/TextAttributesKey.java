// Stand-in for the IDE platform API: a named colour key with the key it falls back to.
package com.intellij.openapi.editor.colors;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TextAttributesKey {
  private static final Map<String, TextAttributesKey> ourKeys = new ConcurrentHashMap<>();

  private final String myName;
  private final TextAttributesKey myFallback;

  private TextAttributesKey(String name, TextAttributesKey fallback) {
    myName = name;
    myFallback = fallback;
  }

  public static TextAttributesKey createTextAttributesKey(String name, TextAttributesKey fallback) {
    return ourKeys.computeIfAbsent(name, n -> new TextAttributesKey(n, fallback));
  }

  public static TextAttributesKey createTextAttributesKey(String name) {
    return createTextAttributesKey(name, null);
  }

  /**
   * Gives null for a name never created, where the platform's find creates and registers that key.
   */
  public static TextAttributesKey find(String name) {
    return ourKeys.get(name);
  }

  public String getExternalName() {
    return myName;
  }

  public TextAttributesKey getFallbackAttributeKey() {
    return myFallback;
  }
}
