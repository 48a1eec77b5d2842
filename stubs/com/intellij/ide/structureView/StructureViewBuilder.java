// Stand-in for the IDE platform API.
package com.intellij.ide.structureView;

import com.intellij.ide.structureView.impl.StructureViewComposite;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;

public interface StructureViewBuilder {
  /**
   * This stub returns a StructureViewComposite; the platform method returns a StructureView.
   */
  StructureViewComposite createStructureView(FileEditor fileEditor, Project project);
}
