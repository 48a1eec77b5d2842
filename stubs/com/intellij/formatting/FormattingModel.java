// Stand-in for the IDE platform API: the root block of a file.
package com.intellij.formatting;

public class FormattingModel {
  private final Block myRootBlock;

  public FormattingModel(Block rootBlock) {
    myRootBlock = rootBlock;
  }

  public Block getRootBlock() {
    return myRootBlock;
  }
}
