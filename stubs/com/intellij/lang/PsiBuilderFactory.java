// Stand-in for the IDE platform API: makes a builder over a text.
package com.intellij.lang;

import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.lexer.Lexer;

public class PsiBuilderFactory {
  public static PsiBuilderFactory getInstance() {
    // This stub returns a new factory on every call; the platform returns one application service.
    return new PsiBuilderFactory();
  }

  public PsiBuilder createBuilder(ParserDefinition definition, Lexer lexer, CharSequence text) {
    return new PsiBuilderImpl(definition, lexer, text);
  }
}
