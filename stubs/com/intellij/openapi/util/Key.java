// Stand-in for the IDE platform API: a typed key for user data.
package com.intellij.openapi.util;

public class Key<T> {
  public static <T> Key<T> create(String name) {
    // The name is ignored here.
    return new Key<>();
  }
}
