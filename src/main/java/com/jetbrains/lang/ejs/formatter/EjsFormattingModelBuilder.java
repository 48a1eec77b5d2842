/*
 * Connects EJS to the template formatting framework: it recognises EJS files, sorts elements into
 * outer template and markup by token type, and creates EjsBlock and EjsSyntheticBlock instances
 * plus a tag block with its own spacing. The tag block and EjsSyntheticBlock together require a
 * line break next to any EjsBlock for which startsWithEQ is false. The tag block looks at the last
 * or first sub-block of a neighbouring synthetic block, while the synthetic block looks at its own
 * children.
 */
package com.jetbrains.lang.ejs.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.xml.SyntheticBlock;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.formatter.xml.XmlTagBlock;
import com.intellij.psi.tree.IElementType;
import com.intellij.webcore.template.formatter.AbstractTemplateLanguageFormattingModelBuilder;
import com.intellij.webcore.template.formatter.TemplateXmlTagBlock;
import com.jetbrains.lang.ejs.psi.EjsPsiFile;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EjsFormattingModelBuilder extends AbstractTemplateLanguageFormattingModelBuilder {
  @Override
  protected boolean isTemplateFile(PsiFile file) {
    return file instanceof EjsPsiFile;
  }

  @Override
  public boolean isOuterLanguageElement(PsiElement element) {
    IElementType elementType = element.getNode().getElementType();
    // Only OUTER_TEMPLATE_ELEMENT nodes count as outer language elements; markup is OUTER_CONTENT
    // below.
    return elementType== EjsTokenTypes.OUTER_TEMPLATE_ELEMENT;
  }

  @Override
  public boolean isMarkupLanguageElement(PsiElement element) {
    return element.getNode().getElementType() == EjsTokenTypes.OUTER_CONTENT;
  }

  @Override
  protected Block createTemplateLanguageBlock(ASTNode node, CodeStyleSettings settings, XmlFormattingPolicy xmlFormattingPolicy, Indent childIndent, @Nullable Alignment alignment, @Nullable Wrap wrap) {
    return new EjsBlock(this, node, wrap, alignment, settings, xmlFormattingPolicy, childIndent);
  }

  @Override
  protected XmlTagBlock createXmlTagBlock(ASTNode node, @Nullable Wrap wrap, @Nullable Alignment alignment, XmlFormattingPolicy xmlFormattingPolicy, @Nullable Indent childIndent) {
    // Anonymous tag block that overrides only the spacing between the tag's children.
    return new TemplateXmlTagBlock(this, node, wrap, alignment, xmlFormattingPolicy, childIndent) {
      @Override
      public Spacing getSpacing(Block child1, @NotNull Block child2) {
        // When the left child is a synthetic block whose last sub-block is an EjsBlock without an
        // EQ opener, the right neighbour must start on a new line.
        if (child1 instanceof EjsSyntheticBlock) {
          EjsSyntheticBlock ejsSyntheticBlock = (EjsSyntheticBlock) child1;
          if (ejsSyntheticBlock.endsWithEjsBlock()) {
            Block block = ejsSyntheticBlock.lastBlock();
            if (block instanceof EjsBlock && !(((EjsBlock)block).startsWithEQ())) {
              // Arguments are 0 minimum and 0 maximum spaces, at least 1 line feed, existing
              // breaks not kept, and at most 1 blank line.
              return Spacing.createSpacing(0,0,1, false, 1);
            }
          }
        }
        // Mirror case: when the right child's first sub-block is such an EjsBlock, the line break
        // goes before it.
        if (child2 instanceof EjsSyntheticBlock) {
          EjsSyntheticBlock ejsSyntheticBlock = (EjsSyntheticBlock) child2;
          if (ejsSyntheticBlock.startsWithEjsBlock()) {
            Block block = ejsSyntheticBlock.firstBlock();
            if (block instanceof EjsBlock && !(((EjsBlock)block).startsWithEQ())) {
              return Spacing.createSpacing(0,0,1, false, 1);
            }
          }
        }
        // Any other pair, including EQ-opened blocks, keeps the default tag spacing.
        return super.getSpacing(child1, child2);
      }
    };
  }

  @Override
  protected SyntheticBlock createSyntheticBlock(List<Block> subBlocks, Block parent, Indent indent, XmlFormattingPolicy xmlFormattingPolicy, Indent childIndent) {
    return new EjsSyntheticBlock(subBlocks, parent, indent, xmlFormattingPolicy, childIndent);
  }
}
