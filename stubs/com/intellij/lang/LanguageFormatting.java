// Stand-in for the IDE platform API: the formatter registered for a language.
package com.intellij.lang;

import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiElement;

public class LanguageFormatting {
  public static final LanguageFormatting INSTANCE = new LanguageFormatting();

  /**
   * This stub ignores context and returns the formatter registered for the language.
   */
  public FormattingModelBuilder forContext(Language language, PsiElement context) {
    return Extensions.forLanguage("lang.formatter", language);
  }
}
