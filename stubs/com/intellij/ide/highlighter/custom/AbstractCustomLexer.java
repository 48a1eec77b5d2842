// Stand-in for the IDE platform API: a lexer that tries its token parsers in order at each position.
package com.intellij.ide.highlighter.custom;

import com.intellij.ide.highlighter.custom.tokens.TokenInfo;
import com.intellij.ide.highlighter.custom.tokens.TokenParser;
import com.intellij.lexer.Lexer;
import com.intellij.psi.tree.IElementType;

import java.util.List;

public abstract class AbstractCustomLexer extends Lexer {
  protected CharSequence myBuffer;
  protected int myPosition;
  protected int myEndOffset;
  protected final TokenInfo myCurrentToken = new TokenInfo();
  private final List<TokenParser> myTokenParsers;

  public AbstractCustomLexer(List<TokenParser> tokenParsers) {
    myTokenParsers = tokenParsers;
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myEndOffset = endOffset;
    myCurrentToken.updateData(startOffset, startOffset, null);
    advance();
  }

  @Override
  public void advance() {
    myPosition = myCurrentToken.getEnd();
    if (myPosition >= myEndOffset) {
      myCurrentToken.updateData(myEndOffset, myEndOffset, null);
      return;
    }
    for (TokenParser parser : myTokenParsers) {
      if (parser.hasToken(myBuffer, myPosition, myEndOffset, myCurrentToken)) return;
    }
    handleTokenNotFound();
  }

  protected abstract void handleTokenNotFound();

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public IElementType getTokenType() {
    return myCurrentToken.getType();
  }

  @Override
  public int getTokenStart() {
    return myCurrentToken.getStart();
  }

  @Override
  public int getTokenEnd() {
    return myCurrentToken.getEnd();
  }

  @Override
  public CharSequence getBufferSequence() {
    return myBuffer;
  }

  @Override
  public int getBufferEnd() {
    return myEndOffset;
  }
}
