// Stand-in for the IDE platform API: a tag block whose children are markup leaves and synthetic blocks of the template nodes between them.
package com.intellij.webcore.template.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.formatter.xml.XmlTagBlock;

import java.util.ArrayList;
import java.util.List;

public class TemplateXmlTagBlock extends XmlTagBlock {
  private final AbstractTemplateLanguageFormattingModelBuilder myBuilder;
  private List<Block> mySubBlocks;

  public TemplateXmlTagBlock(AbstractTemplateLanguageFormattingModelBuilder builder, ASTNode node, Wrap wrap, Alignment alignment,
                             XmlFormattingPolicy policy, Indent childIndent) {
    super(node, policy);
    myBuilder = builder;
  }

  @Override
  public List<Block> getSubBlocks() {
    if (mySubBlocks == null) {
      mySubBlocks = new ArrayList<>();
      List<Block> run = new ArrayList<>();
      for (ASTNode child : myNode.getChildren()) {
        if (!myBuilder.isMarkupLanguageElement(child.getPsi())) {
          run.add(myBuilder.createTemplateLanguageBlock(child, myXmlFormattingPolicy.getSettings(), myXmlFormattingPolicy,
                                                        Indent.getNoneIndent(), null, null));
          continue;
        }
        addRun(run);
        String text = child.getText();
        int start = child.getStartOffset() + text.length() - text.stripLeading().length();
        // Markup children become bare blocks over their trimmed text, with no markup structure,
        // where the platform builds full markup tag and text blocks.
        if (!text.isBlank()) mySubBlocks.add(new MarkupBlock(new TextRange(start, start + text.strip().length())));
      }
      addRun(run);
    }
    return mySubBlocks;
  }

  private void addRun(List<Block> run) {
    if (run.isEmpty()) return;
    mySubBlocks.add(myBuilder.createSyntheticBlock(new ArrayList<>(run), this, Indent.getNoneIndent(), myXmlFormattingPolicy,
                                                   Indent.getNoneIndent()));
    run.clear();
  }

  private static class MarkupBlock implements Block {
    private final TextRange myRange;

    MarkupBlock(TextRange range) {
      myRange = range;
    }

    @Override
    public TextRange getTextRange() {
      return myRange;
    }
  }
}
