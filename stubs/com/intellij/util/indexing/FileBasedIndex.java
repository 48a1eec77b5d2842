// Stand-in for the IDE platform API: walks the files under the project's base folder.
package com.intellij.util.indexing;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentIterator;
import com.intellij.openapi.vfs.VirtualFile;

public class FileBasedIndex {
  public static FileBasedIndex getInstance() {
    return new FileBasedIndex();
  }

  public void iterateIndexableFiles(ContentIterator processor, Project project, ProgressIndicator indicator) {
    // Only the base folder is walked and the indicator is ignored, while the platform also walks
    // other content roots and libraries.
    iterate(project.getBaseDir(), processor);
  }

  private static boolean iterate(VirtualFile file, ContentIterator processor) {
    if (!file.isDirectory()) return processor.processFile(file);
    for (VirtualFile child : file.getChildren()) {
      if (!iterate(child, processor)) return false;
    }
    return true;
  }
}
