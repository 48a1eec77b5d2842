// Stand-in for the IDE platform API: a synthetic block of template blocks.
package com.intellij.webcore.template.formatter;

import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.psi.formatter.xml.SyntheticBlock;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;

import java.util.List;

public class TemplateSyntheticBlock extends SyntheticBlock {
  public TemplateSyntheticBlock(List<Block> subBlocks, Block parent, Indent indent, XmlFormattingPolicy policy, Indent childIndent) {
    super(subBlocks, parent, indent, policy, childIndent);
  }

  @Override
  public Spacing getSpacing(Block child1, Block child2) {
    if (child1 instanceof TemplateLanguageBlock && child2 instanceof TemplateLanguageBlock) {
      return ((TemplateLanguageBlock)child1).getSpacing((TemplateLanguageBlock)child2);
    }
    return null;
  }
}
