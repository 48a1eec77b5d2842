/*
 * Formats EJS template nodes: it sets the spaces between EJS tokens from the EJS custom code style
 * settings, passes a tag's inner script content to the JavaScript formatter, and reports whether a
 * tag opens with one of four opener tokens. The two-argument getSpacing tries its rules in a fixed
 * order: after an opening brace, before a close token, around colons, around the chain token, then
 * one space between any two EJS blocks. If no rule matches, it returns null. The builder and
 * synthetic block call startsWithEQ to decide whether an EJS block gets forced line breaks.
 */
package com.jetbrains.lang.ejs.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.FormattingModel;
import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.lang.LanguageFormatting;
import com.intellij.lang.javascript.JavascriptLanguage;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.common.InjectedLanguageBlockWrapper;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.tree.IElementType;
import com.intellij.webcore.template.formatter.TemplateLanguageBlock;
import com.jetbrains.lang.ejs.formatter.settings.EjsCustomCodeStyleSettings;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EjsBlock extends TemplateLanguageBlock {
  /**
   * Read once in the constructor; every spacing rule below takes its flags or its needSpaces
   * answer from here.
   */
  private final EjsCustomCodeStyleSettings myCustomSettings;

  public EjsBlock(EjsFormattingModelBuilder builder, ASTNode node, Wrap wrap, Alignment alignment, CodeStyleSettings settings, XmlFormattingPolicy xmlFormattingPolicy, Indent indent) {
    super(builder, node, wrap, alignment, settings, xmlFormattingPolicy, indent);
    myCustomSettings = settings.getCustomSettings(EjsCustomCodeStyleSettings.class);
  }

  public IElementType getElementType(){
    return myNode.getElementType();
  }

  @Override
  @NotNull
  protected Indent getChildIndent(@NotNull ASTNode node) {
    // Children get no indent, so tokens inside a tag stay at the tag's own indentation.
    return Indent.getNoneIndent();
  }

  @Override
  protected Spacing getSpacing(TemplateLanguageBlock simple) {
    // Uses this block as the left side, so the same rule chain as the two-argument overload
    // applies.
    return getSpacing(this, simple);
  }

  @Nullable
  @Override
  public Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) {
    // Brace rules come before the colon and chain rules, so when an opening brace directly
    // precedes a colon, the brace setting from needSpaces wins over SPACES_BEFORE_COLON.
    if (child1 instanceof EjsBlock && EjsTokenTypes.OPEN_BRACES.contains(((EjsBlock)child1).getElementType())) {
      return getSpacingByBraceType(((EjsBlock)child1).getNode().getElementType());
    }
    if (child2 instanceof EjsBlock && ((EjsBlock)child2).getNode().getElementType()==EjsTokenTypes.CLOSE) {
      // The close token is spaced by this block's first child, the opening token, so both ends of
      // one tag follow the same brace setting.
      return getSpacingByBraceType(firstNodeElementType());
    }
    if (ejsBlockWithType(child1, EjsTokenTypes.EJS_COLON)) {
      return createSimpleSpaces(myCustomSettings.SPACES_AFTER_COLON);
    }
    if (ejsBlockWithType(child2, EjsTokenTypes.EJS_COLON)) {
      return createSimpleSpaces(myCustomSettings.SPACES_BEFORE_COLON);
    }
    // A chain token on either side uses the same setting, so it gets spaces on both sides or on
    // neither.
    if (ejsBlockWithType(child1, EjsTokenTypes.EJS_OR) || ejsBlockWithType(child2, EjsTokenTypes.EJS_OR)) {
      return createSimpleSpaces(myCustomSettings.SPACES_WITHIN_CHAIN);
    }
    // Fallback: two EJS blocks that match no earlier rule get exactly one space.
    if (child1 instanceof EjsBlock && child2 instanceof EjsBlock) {
      return createSimpleSpaces(true);
    }
    return null;
  }

  private static boolean ejsBlockWithType(Block block, IElementType expectedType) {
    return block instanceof EjsBlock && ((EjsBlock)block).getElementType()==expectedType;
  }

  /**
   * braceType is null when the block has no first child, and it is passed on to needSpaces
   * unchanged.
   */
  private Spacing getSpacingByBraceType(@Nullable IElementType braceType) {
    return createSimpleSpaces(myCustomSettings.needSpaces(braceType));
  }

  private Spacing createSimpleSpaces(boolean spaces){
    // Passing true gives exactly one space (minimum and maximum both 1), and false gives none;
    // line breaks follow KEEP_LINE_BREAKS, and no blank lines are kept.
    return Spacing.createSpacing(spaces?1:0, spaces?1:0, 0, getSettings().KEEP_LINE_BREAKS, 0);
  }

  @Override
  protected void addBlocksForNonMarkupChild(List<Block> subBlocks, ASTNode child) {
    // Inner content gets its block from a JavaScript formatting model built over the file's
    // JavaScript tree, wrapped at this child's start offset and range. If either the builder or
    // the JavaScript tree is missing, no block is added for this child.
    if (child.getElementType() == EjsTokenTypes.INNER_CONTENT) {
      final PsiElement psi = child.getPsi();
      FormattingModelBuilder builder = LanguageFormatting.INSTANCE.forContext(JavascriptLanguage.INSTANCE, psi);
      // Takes the JavaScript tree from the same view provider, so the script parts of this
      // template are formatted as one JavaScript file.
      PsiFile jsFile = psi.getContainingFile().getViewProvider().getPsi(JavascriptLanguage.INSTANCE);
      if (builder!=null && jsFile != null) {
        FormattingModel model = builder.createModel(jsFile, getSettings());
        subBlocks.add(new InjectedLanguageBlockWrapper(model.getRootBlock(), child.getStartOffset(), child.getTextRange(), Indent.getNoneIndent()));
      }
    }
    else {
      super.addBlocksForNonMarkupChild(subBlocks, child);
    }
  }

  public boolean startsWithEQ() {
    IElementType elementType = firstNodeElementType();
    // Returns true only for OPEN_EQ, OPEN_EQ_EQ, OPEN_EQ_GENERATOR and OPEN_FILTER. Any other
    // opener, or a block with no children, returns false and leads to forced line breaks in the
    // tag and synthetic blocks.
    return elementType==EjsTokenTypes.OPEN_EQ || elementType == EjsTokenTypes.OPEN_EQ_EQ || elementType == EjsTokenTypes.OPEN_EQ_GENERATOR || elementType == EjsTokenTypes.OPEN_FILTER;
  }

  @Nullable
  private IElementType firstNodeElementType() {
    // Null when the node has no children, which the callers treat as a match for no opener.
    ASTNode node = myNode.getFirstChildNode();
    return node!=null ? node.getElementType() : null;
  }
}
