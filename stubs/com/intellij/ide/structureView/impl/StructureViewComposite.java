// Stand-in for the IDE platform API: a structure view made of the views of a file's languages.
package com.intellij.ide.structureView.impl;

public class StructureViewComposite {
  private final StructureViewDescriptor[] myViews;

  public StructureViewComposite(StructureViewDescriptor... views) {
    myViews = views;
  }

  public StructureViewDescriptor[] getStructureViews() {
    return myViews;
  }

  public static class StructureViewDescriptor {
  }
}
