// Stand-in for the IDE platform API: string helpers.
package com.intellij.openapi.util.text;

public class StringUtil {
  public static boolean startsWith(CharSequence text, int startIndex, String prefix) {
    int end = startIndex + prefix.length();
    return end <= text.length() && prefix.contentEquals(text.subSequence(startIndex, end));
  }
}
