/*
 * Adds no behaviour to EjsPsiElementImpl; it only gives these nodes their own class.
 */
package com.jetbrains.lang.ejs.psi.impl;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class EjsPsiBracesImpl extends EjsPsiElementImpl {
  public EjsPsiBracesImpl(@NotNull ASTNode node) {
    super(node);
  }
}
