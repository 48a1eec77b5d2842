/*
 * Plain ASTWrapperPsiElement that the other EJS element classes extend without adding members.
 */
package com.jetbrains.lang.ejs.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class EjsPsiElementImpl extends ASTWrapperPsiElement {
  public EjsPsiElementImpl(@NotNull ASTNode node) {
    super(node);
  }
}
