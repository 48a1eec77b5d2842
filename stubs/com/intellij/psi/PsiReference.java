// Stand-in for the IDE platform API: a reference from an element to what it names.
package com.intellij.psi;

public interface PsiReference {
  String getCanonicalText();

  PsiElement resolve();
}
