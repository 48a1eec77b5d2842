// Stand-in for the IDE platform API: a token of fixed text.
package com.intellij.ide.highlighter.custom.tokens;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.tree.IElementType;

public class BraceTokenParser extends TokenParser {
  private final String myBrace;
  private final IElementType myType;

  public BraceTokenParser(String brace, IElementType type) {
    myBrace = brace;
    myType = type;
  }

  @Override
  public boolean hasToken(CharSequence buffer, int position, int end, TokenInfo info) {
    if (position + myBrace.length() > end || !StringUtil.startsWith(buffer, position, myBrace)) return false;
    info.updateData(position, position + myBrace.length(), myType);
    return true;
  }
}
