// Stand-in for the IDE platform API: a block over a run of sibling blocks.
package com.intellij.psi.formatter.xml;

import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.openapi.util.TextRange;

import java.util.List;

public class SyntheticBlock implements Block {
  private final List<Block> mySubBlocks;

  /**
   * The parent, indent, policy and child indent are ignored here, while the platform's block keeps
   * them for indenting.
   */
  public SyntheticBlock(List<Block> subBlocks, Block parent, Indent indent, XmlFormattingPolicy policy, Indent childIndent) {
    mySubBlocks = subBlocks;
  }

  @Override
  public TextRange getTextRange() {
    return new TextRange(mySubBlocks.get(0).getTextRange().getStartOffset(),
                         mySubBlocks.get(mySubBlocks.size() - 1).getTextRange().getEndOffset());
  }

  @Override
  public List<Block> getSubBlocks() {
    return mySubBlocks;
  }
}
