/*
 * Declares EJS as a template language held in a single shared instance, with HTML as the default
 * language for text outside tags.
 */
package com.jetbrains.lang.ejs;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.StdFileTypes;
import com.intellij.psi.templateLanguages.TemplateLanguage;

public class EjsLanguage extends Language implements TemplateLanguage {

  public static final EjsLanguage INSTANCE = new EjsLanguage();

  protected EjsLanguage() {
    super("EJS", "application/x-ejs");
  }

  public static LanguageFileType getDefaultTemplateLang() {
    return StdFileTypes.HTML;
  }
}
