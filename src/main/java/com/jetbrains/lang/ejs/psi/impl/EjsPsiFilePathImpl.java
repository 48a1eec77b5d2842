/*
 * Gives file-path nodes in EJS markup references to files resolved from the node's own text, added
 * to whatever references the base element already supplies.
 */
package com.jetbrains.lang.ejs.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;
import com.intellij.util.ArrayUtil;
import com.jetbrains.lang.ejs.psi.EjsPsiFilePath;

import org.jetbrains.annotations.NotNull;

public class EjsPsiFilePathImpl extends EjsPsiElementImpl implements EjsPsiFilePath {

  public EjsPsiFilePathImpl(final ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public PsiReference[] getReferences() {
    final FileReferenceSet fileReferenceSet = new FileReferenceSet(this);

    // The base references come first in the merged array, followed by one file reference per path
    // segment.
    return ArrayUtil.mergeArrays(super.getReferences(), fileReferenceSet.getAllReferences());
  }
}
