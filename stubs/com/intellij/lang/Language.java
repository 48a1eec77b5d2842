// Stand-in for the IDE platform API: a language, known by its id.
package com.intellij.lang;

public class Language {
  private final String myId;

  /**
   * This stub ignores mimeTypes and registers nothing; the platform constructor registers the
   * language and rejects a second one with the same id.
   */
  protected Language(String id, String... mimeTypes) {
    myId = id;
  }

  public String getID() {
    return myId;
  }
}
