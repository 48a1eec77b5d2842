// Stand-in for the IDE platform API: a file parsed on first use with its language's parser definition.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilderFactory;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;

public abstract class PsiFileBase implements PsiFile {
  private final FileViewProvider myViewProvider;
  private final Language myLanguage;
  private ASTNode myNode;

  protected PsiFileBase(FileViewProvider viewProvider, Language language) {
    myViewProvider = viewProvider;
    myLanguage = language;
  }

  @Override
  public synchronized ASTNode getNode() {
    // This stub parses the contents once and keeps the tree for good; the platform updates a
    // file's tree when its document changes.
    if (myNode == null) {
      ParserDefinition definition = Extensions.forLanguage("lang.parserDefinition", myLanguage);
      Project project = getProject();
      myNode = definition.createParser(project).parse(definition.getFileNodeType(),
        PsiBuilderFactory.getInstance().createBuilder(definition, definition.createLexer(project), myViewProvider.getContents()));
      myNode.setPsi(this);
    }
    return myNode;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public FileViewProvider getViewProvider() {
    return myViewProvider;
  }

  @Override
  public Project getProject() {
    return myViewProvider.getProject();
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myViewProvider.getVirtualFile();
  }
}
