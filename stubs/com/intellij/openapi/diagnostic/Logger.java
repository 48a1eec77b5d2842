// Stand-in for the IDE platform API: a named logger.
package com.intellij.openapi.diagnostic;

public class Logger {
  public static Logger getInstance(String category) {
    // The category is ignored here.
    return new Logger();
  }
}
