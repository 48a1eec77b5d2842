/*
 * Provides the structure view for EJS files through the template-language builder, whose
 * createMainView returns null, so no view is built for the EJS language itself; what the builder
 * shows comes from the file's other languages.
 */
package com.jetbrains.lang.ejs.structure;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.ide.structureView.impl.StructureViewComposite;
import com.intellij.ide.structureView.impl.TemplateLanguageStructureViewBuilder;
import com.intellij.lang.PsiStructureViewFactory;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.psi.PsiFile;

public class EjsStructureViewFactory implements PsiStructureViewFactory {

  @Override
  public StructureViewBuilder getStructureViewBuilder(final PsiFile psiFile) {
    return new TemplateLanguageStructureViewBuilder(psiFile) {

      @Override
      protected StructureViewComposite.StructureViewDescriptor createMainView(final FileEditor fileEditor, final PsiFile mainFile) {
        return null;
      }
    };
  }
}
