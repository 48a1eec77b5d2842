// Stand-in for the IDE platform API: the block of a template node; its sub-blocks are its non-whitespace child nodes.
package com.intellij.webcore.template.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;

import java.util.ArrayList;
import java.util.List;

public abstract class TemplateLanguageBlock implements Block {
  private final AbstractTemplateLanguageFormattingModelBuilder myBuilder;
  protected final ASTNode myNode;
  private final CodeStyleSettings mySettings;
  private final XmlFormattingPolicy myXmlFormattingPolicy;
  private List<Block> mySubBlocks;

  protected TemplateLanguageBlock(AbstractTemplateLanguageFormattingModelBuilder builder, ASTNode node, Wrap wrap, Alignment alignment,
                                  CodeStyleSettings settings, XmlFormattingPolicy xmlFormattingPolicy, Indent indent) {
    myBuilder = builder;
    myNode = node;
    mySettings = settings;
    myXmlFormattingPolicy = xmlFormattingPolicy;
  }

  public ASTNode getNode() {
    return myNode;
  }

  public CodeStyleSettings getSettings() {
    return mySettings;
  }

  @Override
  public TextRange getTextRange() {
    return myNode.getTextRange();
  }

  @Override
  public List<Block> getSubBlocks() {
    // Every non-blank child becomes a template block here, and the wrap, alignment and indent are
    // dropped. The platform's block also hands markup and outer-language children to markup
    // blocks.
    if (mySubBlocks == null) {
      mySubBlocks = new ArrayList<>();
      for (ASTNode child : myNode.getChildren()) {
        if (!child.getText().isBlank()) addBlocksForNonMarkupChild(mySubBlocks, child);
      }
    }
    return mySubBlocks;
  }

  protected void addBlocksForNonMarkupChild(List<Block> subBlocks, ASTNode child) {
    subBlocks.add(myBuilder.createTemplateLanguageBlock(child, mySettings, myXmlFormattingPolicy, getChildIndent(child), null, null));
  }

  protected abstract Indent getChildIndent(ASTNode node);

  /**
   * The spacing between this block and the one after it in a synthetic block.
   */
  protected abstract Spacing getSpacing(TemplateLanguageBlock adjacentBlock);
}
