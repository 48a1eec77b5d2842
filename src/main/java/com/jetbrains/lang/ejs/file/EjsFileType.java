/*
 * Describes the EJS file type as one shared instance tied to EjsLanguage, with a fixed name, a
 * description from the bundle, the extension and the icon.
 */
package com.jetbrains.lang.ejs.file;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.jetbrains.lang.ejs.EjsBundle;
import com.jetbrains.lang.ejs.EjsIcons;
import com.jetbrains.lang.ejs.EjsLanguage;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public class EjsFileType extends LanguageFileType {
  public static final EjsFileType INSTANCE = new EjsFileType();

  /**
   * The constructor is private, so INSTANCE is the only object and type checks can use identity,
   * as the tests do with assertSame.
   */
  private EjsFileType() {
    super(EjsLanguage.INSTANCE);
  }

  @NotNull
  public String getName() {
    return "EJS";
  }

  @NotNull
  public String getDescription() {
    return EjsBundle.message("ejs.file.type.description");
  }

  @NotNull
  public String getDefaultExtension() {
    return "ejs";
  }

  public Icon getIcon() {
    return EjsIcons.EJS;
  }
}
