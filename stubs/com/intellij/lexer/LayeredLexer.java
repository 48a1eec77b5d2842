// Stand-in for the IDE platform API: relexes each base token of a registered type with its layer lexer.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

import java.util.HashMap;
import java.util.Map;

public class LayeredLexer extends Lexer {
  private final Lexer myBase;
  private final Map<IElementType, Lexer> myLayers = new HashMap<>();
  private Lexer myLayer;

  public LayeredLexer(Lexer base) {
    myBase = base;
  }

  public void registerLayer(Lexer lexer, IElementType... types) {
    for (IElementType type : types) myLayers.put(type, lexer);
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBase.start(buffer, startOffset, endOffset, initialState);
    enterLayer();
  }

  private void enterLayer() {
    while (true) {
      myLayer = myBase.getTokenType() == null ? null : myLayers.get(myBase.getTokenType());
      if (myLayer == null) return;
      myLayer.start(myBase.getBufferSequence(), myBase.getTokenStart(), myBase.getTokenEnd(), 0);
      if (myLayer.getTokenType() != null) return;
      myBase.advance();
    }
  }

  @Override
  public void advance() {
    if (myLayer != null) {
      myLayer.advance();
      if (myLayer.getTokenType() != null) return;
    }
    myBase.advance();
    enterLayer();
  }

  @Override
  public int getState() {
    return myBase.getState();
  }

  @Override
  public IElementType getTokenType() {
    return myLayer != null ? myLayer.getTokenType() : myBase.getTokenType();
  }

  @Override
  public int getTokenStart() {
    return myLayer != null ? myLayer.getTokenStart() : myBase.getTokenStart();
  }

  @Override
  public int getTokenEnd() {
    return myLayer != null ? myLayer.getTokenEnd() : myBase.getTokenEnd();
  }

  @Override
  public CharSequence getBufferSequence() {
    return myBase.getBufferSequence();
  }

  @Override
  public int getBufferEnd() {
    return myBase.getBufferEnd();
  }
}
