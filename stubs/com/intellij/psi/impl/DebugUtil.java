// Stand-in for the IDE platform API: prints a tree, one node a line, indented by depth.
package com.intellij.psi.impl;

import com.intellij.lang.ASTNode;

public class DebugUtil {
  /**
   * This output has ranges and a different layout from the platform's treeToString, so the two
   * can't be compared line for line.
   */
  public static String treeToString(ASTNode node) {
    StringBuilder out = new StringBuilder();
    print(node, 0, out);
    return out.toString();
  }

  private static void print(ASTNode node, int depth, StringBuilder out) {
    out.append("  ".repeat(depth)).append(node.getElementType()).append(node.getTextRange());
    if (node.getErrorMessage() != null) out.append(": ").append(node.getErrorMessage());
    if (node.isLeaf()) out.append(" '").append(node.getText().replace("\n", "\\n")).append("'");
    out.append('\n');
    for (ASTNode child : node.getChildren()) print(child, depth + 1, out);
  }
}
