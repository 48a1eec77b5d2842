/*
 * Element types of the EJS language, each created with a debug name under EjsLanguage and able to
 * give a prefixed external name.
 */
package com.jetbrains.lang.ejs.psi;

import com.intellij.psi.tree.IElementType;
import com.jetbrains.lang.ejs.EjsLanguage;

import org.jetbrains.annotations.NotNull;

public class EjsElementType extends IElementType {
  public EjsElementType(@NotNull String debugName) {
    super(debugName, EjsLanguage.INSTANCE);
  }

  /**
   * A name unique to this type, also used as the name of its colour key.
   */
  public String getExternalName() {
    // toString gives the debug name, so "OPEN_EQ" yields "EJS_OPEN_EQ".
    return "EJS_" + toString();
  }
}
