/*
 * Adds no behaviour to EjsPsiElementImpl; it only gives these nodes their own class.
 */
package com.jetbrains.lang.ejs.psi.impl;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class EjsPsiOpenBraceImpl extends EjsPsiElementImpl {
  public EjsPsiOpenBraceImpl(@NotNull ASTNode node) {
    super(node);
  }
}
