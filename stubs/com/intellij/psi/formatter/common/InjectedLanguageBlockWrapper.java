// Stand-in for the IDE platform API: a block of another language's model, placed at an offset of this file.
package com.intellij.psi.formatter.common;

import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.openapi.util.TextRange;

public class InjectedLanguageBlockWrapper implements Block {
  private final TextRange myRange;

  /**
   * The original block, offset and indent are ignored, while the platform's wrapper formats the
   * original block shifted by the offset.
   */
  public InjectedLanguageBlockWrapper(Block original, int offset, TextRange range, Indent indent) {
    myRange = range;
  }

  @Override
  public TextRange getTextRange() {
    return myRange;
  }
}
