/*
 * PSI root of an EJS file, built on PsiFileBase for EjsLanguage. getFileType always returns the
 * shared EjsFileType instance, so every such file reports the same type object.
 */
package com.jetbrains.lang.ejs.psi;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.psi.FileViewProvider;
import com.jetbrains.lang.ejs.EjsLanguage;
import com.jetbrains.lang.ejs.file.EjsFileType;

import org.jetbrains.annotations.NotNull;

public class EjsPsiFile extends PsiFileBase {
  public EjsPsiFile(@NotNull FileViewProvider viewProvider) {
    super(viewProvider, EjsLanguage.INSTANCE);
  }

  @NotNull
  @Override
  public LanguageFileType getFileType() {
    return EjsFileType.INSTANCE;
  }
}
