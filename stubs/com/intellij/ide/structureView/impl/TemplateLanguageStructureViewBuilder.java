// Stand-in for the IDE platform API: the structure view of a template file, from the main view its subclass makes.
package com.intellij.ide.structureView.impl;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public abstract class TemplateLanguageStructureViewBuilder implements StructureViewBuilder {
  private final PsiFile myFile;

  protected TemplateLanguageStructureViewBuilder(PsiElement psiElement) {
    myFile = psiElement.getContainingFile();
  }

  @Override
  public StructureViewComposite createStructureView(FileEditor fileEditor, Project project) {
    StructureViewComposite.StructureViewDescriptor mainView = createMainView(fileEditor, myFile);
    // This stub adds only the main view; the platform builder also adds views for the file's other
    // languages.
    return mainView == null ? new StructureViewComposite() : new StructureViewComposite(mainView);
  }

  protected abstract StructureViewComposite.StructureViewDescriptor createMainView(FileEditor fileEditor, PsiFile mainFile);
}
