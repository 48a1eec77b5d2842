/*
 * Groups sibling blocks and requires a line break beside any child EjsBlock whose startsWithEQ is
 * false. firstBlock and lastBlock expose the group's edge blocks so the tag block in
 * EjsFormattingModelBuilder can apply the same rule across its boundaries.
 */
package com.jetbrains.lang.ejs.formatter;

import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.webcore.template.formatter.TemplateSyntheticBlock;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EjsSyntheticBlock extends TemplateSyntheticBlock {
  public EjsSyntheticBlock(List<Block> subBlocks, Block parent, Indent indent, XmlFormattingPolicy policy, Indent childIndent) {
    super(subBlocks, parent, indent, policy, childIndent);
  }

  @Override
  public Spacing getSpacing(Block child1, @NotNull Block child2) {
    // Either side qualifying gives the same spacing: no spaces, at least one line feed, at most
    // one blank line. EQ-opened blocks fall through to the template default.
    if (child1 instanceof EjsBlock && !(((EjsBlock) child1).startsWithEQ())) {
      return Spacing.createSpacing(0, 0, 1, false, 1);
    }
    if (child2 instanceof EjsBlock && !(((EjsBlock) child2).startsWithEQ())) {
      return Spacing.createSpacing(0, 0, 1, false, 1);
    }
    return super.getSpacing(child1, child2);
  }

  @Nullable
  public Block firstBlock() {
    final List<Block> blocks = getSubBlocks();
    // Null for an empty list, which makes startsWithEjsBlock false.
    return blocks.isEmpty() ? null : blocks.iterator().next();
  }

  public boolean startsWithEjsBlock() {
    Block firstBlock = firstBlock();
    return firstBlock instanceof EjsBlock;
  }

  @Nullable
  public Block lastBlock() {
    List<Block> subBlocks = getSubBlocks();
    // Null for an empty list; otherwise the element at the last index, so endsWithEjsBlock is
    // false when there are no sub-blocks.
    return subBlocks.isEmpty() ? null : subBlocks.get(subBlocks.size()-1);
  }

  public boolean endsWithEjsBlock() {
    Block lastBlock = lastBlock();
    return lastBlock instanceof EjsBlock;
  }
}
