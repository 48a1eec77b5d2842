/*
 * Defines the element types of the EJS tree and a factory that maps token names and AST nodes onto
 * them. Delimiter types are plain singletons; the five opening kinds are also grouped in
 * OPEN_BRACES so that one PSI class can serve all of them. FACTORY.getType turns a textual token
 * name into a type, falling back to EJS_RAW. FACTORY.createElement picks the PSI implementation
 * for a node by comparing its type against these constants by identity, falling back to the
 * generic EjsPsiElementImpl.
 */
package com.jetbrains.lang.ejs.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.lang.ejs.EjsLanguage;
import com.jetbrains.lang.ejs.psi.impl.EjsPsiBracesImpl;
import com.jetbrains.lang.ejs.psi.impl.EjsPsiCloseBraceImpl;
import com.jetbrains.lang.ejs.psi.impl.EjsPsiElementImpl;
import com.jetbrains.lang.ejs.psi.impl.EjsPsiFilePathImpl;
import com.jetbrains.lang.ejs.psi.impl.EjsPsiIncludeStatementImpl;
import com.jetbrains.lang.ejs.psi.impl.EjsPsiOpenBraceImpl;

public class EjsTokenTypes {

  /**
   * Root type of an EJS file tree, bound to EjsLanguage so file nodes carry that language.
   */
  public static final IFileElementType EJS_FILE = new IFileElementType("EJS_FILE", EjsLanguage.INSTANCE);

  public static final EjsElementType BLOCK_COMMENT = new EjsElementType("BLOCK_COMMENT");

  public static final IElementType INNER_CONTENT = new EjsElementType("INNER_CONTENT");
  public static final IElementType OUTER_CONTENT = new EjsElementType("OUTER_CONTENT");

  public static final IElementType FILTER_CONTENT = new EjsElementType("FILTER_CONTENT");

  public static final IElementType INNER_TEMPLATE_ELEMENT = new EjsElementType("INNER_TEMPLATE_ELEMENT");
  public static final IElementType OUTER_TEMPLATE_ELEMENT = new EjsElementType("OUTER_TEMPLATE_ELEMENT");

  public static final IElementType PAIR_OF_BRACES = new EjsElementType("PAIR_OF_BRACES");

  /**
   * Opening delimiter kinds; every one of them is listed in OPEN_BRACES below.
   */
  public static final EjsElementType OPEN = new EjsElementType("OPEN");
  public static final EjsElementType OPEN_EQ = new EjsElementType("OPEN_EQ");
  public static final EjsElementType OPEN_EQ_EQ = new EjsElementType("OPEN_EQ_EQ");
  public static final EjsElementType OPEN_EQ_GENERATOR = new EjsElementType("OPEN_EQ_GENERATOR");
  public static final EjsElementType OPEN_FILTER = new EjsElementType("OPEN_FILTER");

  public static final EjsElementType INCLUDE_STATEMENT = new EjsElementType("INCLUDE_STATEMENT");
  public static final EjsElementType INCLUDE = new EjsElementType("INCLUDE");
  public static final EjsElementType FILE_PATH = new EjsElementType("FILE_PATH");

  /**
   * createElement tests membership in this set, so an opening type added above but not here would
   * get the generic element instead of EjsPsiOpenBraceImpl.
   */
  public static final TokenSet OPEN_BRACES = TokenSet.create(EjsTokenTypes.OPEN,
                                                             EjsTokenTypes.OPEN_EQ,
                                                             EjsTokenTypes.OPEN_EQ_EQ,
                                                             EjsTokenTypes.OPEN_EQ_GENERATOR,
                                                             EjsTokenTypes.OPEN_FILTER);

  public static final IElementType CLOSE = new EjsElementType("CLOSE");

  private static final String COLON_TOKEN = ":";
  /**
   * The type's debug name is the literal ":", the same constant getType compares against.
   */
  public static final IElementType EJS_COLON = new EjsElementType(COLON_TOKEN);

  private static final String COMMA_TOKEN = ",";
  public static final IElementType EJS_COMMA = new EjsElementType(COMMA_TOKEN);

  private static final String OR_TOKEN = "|";
  public static final IElementType EJS_OR = new EjsElementType(OR_TOKEN);

  /**
   * Fallback type for any name getType does not recognise.
   */
  public static final IElementType EJS_RAW = new EjsElementType("RAW");

  public static class FACTORY {

    /**
     * Each test calls equals on a constant, so a null name matches nothing and yields EJS_RAW; for
     * example "CLOSE" gives CLOSE, while "OPEN" or "FILE_PATH" also give EJS_RAW because only four
     * names are mapped.
     */
    public static IElementType getType(String s) {
      if (COLON_TOKEN.equals(s)) {
        return EjsTokenTypes.EJS_COLON;
      }
      else if (COMMA_TOKEN.equals(s)) {
        return EjsTokenTypes.EJS_COMMA;
      }
      else if (OR_TOKEN.equals(s)) {
        return EjsTokenTypes.EJS_OR;
      }
      else if ("CLOSE".equals(s)) {
        return EjsTokenTypes.CLOSE;
      }
      return EjsTokenTypes.EJS_RAW;
    }

    /**
     * The type constants are single instances, so == is enough; the checked types are all
     * distinct, so the order of the tests does not change the result.
     */
    public static PsiElement createElement(final ASTNode node) {
      final IElementType elementType = node.getElementType();

      if (elementType == EjsTokenTypes.PAIR_OF_BRACES) {
        return new EjsPsiBracesImpl(node);
      }
      if (elementType == EjsTokenTypes.FILE_PATH) {
        return new EjsPsiFilePathImpl(node);
      }
      if (elementType == EjsTokenTypes.CLOSE) {
        return new EjsPsiCloseBraceImpl(node);
      }
      if (elementType == EjsTokenTypes.INCLUDE_STATEMENT) {
        return new EjsPsiIncludeStatementImpl(node);
      }
      if (EjsTokenTypes.OPEN_BRACES.contains(elementType)) {
        return new EjsPsiOpenBraceImpl(node);
      }
      // Everything else, such as INCLUDE, BLOCK_COMMENT or the content types, gets the generic
      // implementation.
      return new EjsPsiElementImpl(node);
    }
  }
}
