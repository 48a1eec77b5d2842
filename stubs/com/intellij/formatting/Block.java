// Stand-in for the IDE platform API: a range of the text with its sub-blocks and the spacing between them.
package com.intellij.formatting;

import com.intellij.openapi.util.TextRange;

import java.util.Collections;
import java.util.List;

public interface Block {
  TextRange getTextRange();

  /**
   * This stub supplies an empty default; in the platform, every Block implements getSubBlocks
   * itself.
   */
  default List<Block> getSubBlocks() {
    return Collections.emptyList();
  }

  /**
   * The spacing between two adjacent sub-blocks; null keeps the whitespace as it is.
   */
  default Spacing getSpacing(Block child1, Block child2) {
    return null;
  }
}
