// Stand-in for the IDE platform API.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public abstract class SyntaxHighlighterBase implements SyntaxHighlighter {
  /**
   * No keys for null, else the one key.
   */
  public static TextAttributesKey[] pack(TextAttributesKey key) {
    return key == null ? new TextAttributesKey[0] : new TextAttributesKey[]{key};
  }
}
