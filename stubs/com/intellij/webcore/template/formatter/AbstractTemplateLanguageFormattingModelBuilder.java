// Stand-in for the IDE platform API: the model of a template file: markup blocks and runs of template blocks under one tag block.
package com.intellij.webcore.template.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.FormattingModel;
import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.xml.SyntheticBlock;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.formatter.xml.XmlTagBlock;

import java.util.List;

public abstract class AbstractTemplateLanguageFormattingModelBuilder implements FormattingModelBuilder {
  @Override
  public FormattingModel createModel(PsiElement element, CodeStyleSettings settings) {
    PsiFile file = element.getContainingFile();
    // The root is always a tag block over the whole file, and isTemplateFile is never consulted,
    // as it is in the platform's builder.
    return new FormattingModel(createXmlTagBlock(file.getNode(), null, null, new XmlFormattingPolicy(settings), Indent.getNoneIndent()));
  }

  protected abstract boolean isTemplateFile(PsiFile file);

  public abstract boolean isOuterLanguageElement(PsiElement element);

  public abstract boolean isMarkupLanguageElement(PsiElement element);

  protected abstract Block createTemplateLanguageBlock(ASTNode node, CodeStyleSettings settings, XmlFormattingPolicy xmlFormattingPolicy,
                                                       Indent childIndent, Alignment alignment, Wrap wrap);

  protected abstract XmlTagBlock createXmlTagBlock(ASTNode node, Wrap wrap, Alignment alignment, XmlFormattingPolicy xmlFormattingPolicy,
                                                   Indent childIndent);

  protected abstract SyntheticBlock createSyntheticBlock(List<Block> subBlocks, Block parent, Indent indent,
                                                         XmlFormattingPolicy xmlFormattingPolicy, Indent childIndent);
}
