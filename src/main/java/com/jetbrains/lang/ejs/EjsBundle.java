/*
 * Formats plug-in texts: message looks up a key in the bundle and substitutes the parameters with
 * MessageFormat.
 */
package com.jetbrains.lang.ejs;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Texts of the EJS plug-in, read from messages/EjsBundle.properties.
 */
public class EjsBundle {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages.EjsBundle");

  @NotNull
  public static String message(@NotNull String key, Object... params) {
    // A missing key throws MissingResourceException. Single quotes in a text follow
    // MessageFormat's quoting rules.
    return MessageFormat.format(BUNDLE.getString(key), params);
  }
}
