// Stand-in for the IDE platform API: a range of the text with its sub-blocks and the spacing between them.
package com.intellij.formatting;

import com.intellij.openapi.util.TextRange;

import java.util.List;

public interface Block {
  TextRange getTextRange();

  List<Block> getSubBlocks();

  Spacing getSpacing(Block child1, Block child2);
}
