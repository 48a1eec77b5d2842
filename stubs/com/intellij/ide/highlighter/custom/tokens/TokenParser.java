// Stand-in for the IDE platform API: finds one kind of token at a position.
package com.intellij.ide.highlighter.custom.tokens;

/**
 * This stub passes the buffer and range on every call; the platform sets the buffer with setBuffer
 * and calls hasToken with only the position.
 */
public abstract class TokenParser {
  /**
   * Fills info and answers true when a token of this kind starts at position and ends by end.
   */
  public abstract boolean hasToken(CharSequence buffer, int position, int end, TokenInfo info);
}
