/*
 * Element types that the filter parser builds, plus the token types it reads.
 */
package com.jetbrains.lang.ejs.psi;

import com.intellij.psi.tree.IElementType;

/**
 * Types of the filter grammar. The tokens are the ones EjsTokenTypes already has.
 */
public interface EjsFilterTokenTypes {
  IElementType EJS_FILTER = new EjsElementType("EJS_FILTER");
  IElementType EJS_FILTER_CHAIN = new EjsElementType("EJS_FILTER_CHAIN");
  IElementType EJS_FILTER_NAME = new EjsElementType("EJS_FILTER_NAME");

  IElementType EJS_CLOSE = EjsTokenTypes.FACTORY.getType("CLOSE");
  /**
   * These types are named by their own characters, so trees print them as ":" or "|", as in
   * ":(106,107) ':'" in the parse test.
   */
  IElementType EJS_COLON = EjsTokenTypes.FACTORY.getType(":");
  IElementType EJS_COMMA = EjsTokenTypes.FACTORY.getType(",");
  IElementType EJS_OR = EjsTokenTypes.FACTORY.getType("|");
  IElementType EJS_RAW = EjsTokenTypes.FACTORY.getType("raw");
}
