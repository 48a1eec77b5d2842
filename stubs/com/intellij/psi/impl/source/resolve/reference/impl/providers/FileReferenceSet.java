// Stand-in for the IDE platform API: one reference a /-separated part of an element's text, resolved from the folder of its file.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiReference;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

public class FileReferenceSet {
  private final PsiElement myElement;

  public FileReferenceSet(PsiElement element) {
    myElement = element;
  }

  public PsiReference[] getAllReferences() {
    String text = myElement.getText();
    List<PsiReference> references = new ArrayList<>();
    for (int start = 0; start < text.length(); start++) {
      int end = text.indexOf('/', start);
      if (end < 0) end = text.length();
      if (end > start) references.add(new FileReference(text.substring(start, end), text.substring(0, end)));
      start = end;
    }
    return references.toArray(new PsiReference[0]);
  }

  private class FileReference implements PsiReference {
    private final String myText;
    private final String myPath;

    FileReference(String text, String path) {
      myText = text;
      myPath = path;
    }

    @Override
    public String getCanonicalText() {
      return myText;
    }

    @Override
    public PsiElement resolve() {
      VirtualFile file = myElement.getContainingFile().getVirtualFile();
      // Only the containing file's folder is searched, while the platform also asks registered
      // helpers for other roots.
      VirtualFile found = file == null || file.getParent() == null ? null : file.getParent().findFileByRelativePath(myPath);
      return found == null ? null : new PsiFileSystemItem(found);
    }
  }
}
