// Stand-in for the IDE platform API: reformats a file: rewrites the whitespace between adjacent blocks as their parent's spacing says.
package com.intellij.psi.codeStyle;

import com.intellij.formatting.Block;
import com.intellij.formatting.Spacing;
import com.intellij.lang.LanguageFormatting;
import com.intellij.psi.PsiFile;

import java.util.List;
import java.util.TreeMap;

public class CodeStyleManager {
  /**
   * Only the spacing between sibling blocks is applied, and the old indent after a kept line break
   * stays as it was. Indents, wraps and alignments are ignored, and the result is returned as a
   * string, while the platform's reformat changes the file itself.
   */
  public static String reformatText(PsiFile file, CodeStyleSettings settings) {
    String text = file.getText();
    Block root = LanguageFormatting.INSTANCE.forContext(file.getFileType().getLanguage(), file).createModel(file, settings).getRootBlock();
    // Edits by their start, applied from the end so earlier offsets stay valid.
    TreeMap<Integer, Edit> edits = new TreeMap<>();
    collect(root, text, edits);
    StringBuilder result = new StringBuilder(text);
    for (Edit edit : edits.descendingMap().values()) result.replace(edit.from, edit.to, edit.whitespace);
    return result.toString();
  }

  private static void collect(Block block, String text, TreeMap<Integer, Edit> edits) {
    List<Block> children = block.getSubBlocks();
    for (int i = 1; i < children.size(); i++) {
      Spacing spacing = block.getSpacing(children.get(i - 1), children.get(i));
      int from = children.get(i - 1).getTextRange().getEndOffset();
      int to = children.get(i).getTextRange().getStartOffset();
      if (spacing == null || from > to) continue;
      String gap = text.substring(from, to);
      if (gap.isBlank()) {
        edit(edits, text, from, to, spacing);
        continue;
      }
      // Text without a block lies between: the whitespace at each edge follows the spacing.
      int lead = gap.length() - gap.stripLeading().length();
      int trail = gap.length() - gap.stripTrailing().length();
      edit(edits, text, from, from + lead, spacing);
      edit(edits, text, to - trail, to, spacing);
    }
    for (Block child : children) collect(child, text, edits);
  }

  private static void edit(TreeMap<Integer, Edit> edits, String text, int from, int to, Spacing spacing) {
    edits.put(from, new Edit(from, to, whitespace(text.substring(from, to), spacing)));
  }

  private record Edit(int from, int to, String whitespace) {
  }

  private static String whitespace(String old, Spacing spacing) {
    int lineFeeds = (int)old.chars().filter(c -> c == '\n').count();
    if (lineFeeds > 0 && spacing.keepLineBreaks || spacing.minLineFeeds > 0) {
      int count = Math.max(Math.min(lineFeeds, spacing.keepBlankLines + 1), spacing.minLineFeeds);
      if (count > 0) return "\n".repeat(count) + (lineFeeds > 0 ? old.substring(old.lastIndexOf('\n') + 1) : "");
    }
    int spaces = lineFeeds > 0 ? spacing.minSpaces : Math.max(spacing.minSpaces, Math.min(old.length(), spacing.maxSpaces));
    return " ".repeat(spaces);
  }
}
