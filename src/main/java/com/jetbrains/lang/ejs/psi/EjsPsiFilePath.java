/*
 * Marker interface that adds no members to PsiElement.
 */
package com.jetbrains.lang.ejs.psi;

import com.intellij.psi.PsiElement;

public interface EjsPsiFilePath extends PsiElement {
}
