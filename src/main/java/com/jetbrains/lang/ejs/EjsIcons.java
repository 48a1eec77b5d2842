/*
 * Holds the EJS icon, loaded once from the classpath resource /icons/ejs.png.
 */
package com.jetbrains.lang.ejs;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class EjsIcons {
  public static final Icon EJS = new ImageIcon(EjsIcons.class.getResource("/icons/ejs.png"));
}
