// Stand-in for the IDE platform API: lexes the text up front, skips whitespace and comments, and builds the tree from markers.
package com.intellij.lang.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class PsiBuilderImpl implements PsiBuilder {
  private final ParserDefinition myDefinition;
  private final TokenSet myWhitespace;
  private final TokenSet myComments;
  private final CharSequence myText;
  private final List<IElementType> myTypes = new ArrayList<>();
  private final List<Integer> myStarts = new ArrayList<>();
  private final List<Integer> myEnds = new ArrayList<>();
  /** Start markers in tree order, each followed later by its DoneMarker. */
  private final List<Object> myProduction = new ArrayList<>();
  private int myCurrent;

  public PsiBuilderImpl(ParserDefinition definition, Lexer lexer, CharSequence text) {
    myDefinition = definition;
    myWhitespace = definition.getWhitespaceTokens();
    myComments = definition.getCommentTokens();
    myText = text;
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
      myTypes.add(lexer.getTokenType());
      myStarts.add(lexer.getTokenStart());
      myEnds.add(lexer.getTokenEnd());
    }
  }

  private boolean isSkipped(int index) {
    return myWhitespace.contains(myTypes.get(index)) || myComments.contains(myTypes.get(index));
  }

  private void skip() {
    while (myCurrent < myTypes.size() && isSkipped(myCurrent)) myCurrent++;
  }

  @Override
  public IElementType getTokenType() {
    skip();
    return eof() ? null : myTypes.get(myCurrent);
  }

  @Override
  public String getTokenText() {
    return getTokenType() == null ? null : myText.subSequence(myStarts.get(myCurrent), myEnds.get(myCurrent)).toString();
  }

  @Override
  public int rawTokenIndex() {
    skip();
    return myCurrent;
  }

  @Override
  public void advanceLexer() {
    if (!eof()) myCurrent++;
  }

  @Override
  public boolean eof() {
    skip();
    return myCurrent >= myTypes.size();
  }

  @Override
  public Marker mark() {
    StartMarker marker = new StartMarker(rawTokenIndex());
    myProduction.add(marker);
    return marker;
  }

  @Override
  public void error(String message) {
    mark().error(message);
  }

  @Override
  public Marker getLatestDoneMarker() {
    for (int i = myProduction.size() - 1; i >= 0; i--) {
      if (myProduction.get(i) instanceof DoneMarker) return ((DoneMarker)myProduction.get(i)).myStart;
    }
    return null;
  }

  @Override
  public ASTNode getTreeBuilt() {
    Deque<ASTNode> stack = new ArrayDeque<>();
    ASTNode root = null;
    int leaf = 0;
    for (Object item : myProduction) {
      StartMarker marker = item instanceof DoneMarker ? ((DoneMarker)item).myStart : (StartMarker)item;
      if (marker.myDone == null) continue;
      // The root node covers every token.
      boolean isRoot = marker == myProduction.get(0);
      int from = isRoot ? 0 : marker.myIndex;
      int to = isRoot ? myTypes.size() : marker.myDone.myIndex;
      leaf = addLeaves(stack.peek(), leaf, item instanceof DoneMarker ? to : from);
      if (item instanceof DoneMarker) {
        stack.pop();
        continue;
      }
      int start = offset(from);
      ASTNode node = new ASTNode(marker.myType, myText, start, to > from ? myEnds.get(to - 1) : start, myDefinition, marker.myError);
      if (stack.isEmpty()) root = node;
      else stack.peek().addChild(node);
      stack.push(node);
    }
    return root;
  }

  private int offset(int index) {
    return index < myTypes.size() ? myStarts.get(index) : myText.length();
  }

  private int addLeaves(ASTNode parent, int from, int to) {
    for (; from < to; from++) {
      parent.addChild(new ASTNode(myTypes.get(from), myText, myStarts.get(from), myEnds.get(from), null, null));
    }
    return Math.max(from, to);
  }

  private class StartMarker implements Marker {
    private final int myIndex;
    private IElementType myType;
    private String myError;
    private DoneMarker myDone;

    StartMarker(int index) {
      myIndex = index;
    }

    @Override
    public Marker precede() {
      StartMarker marker = new StartMarker(myIndex);
      myProduction.add(myProduction.indexOf(this), marker);
      return marker;
    }

    @Override
    public void drop() {
      myProduction.remove(this);
    }

    @Override
    public void rollbackTo() {
      myCurrent = myIndex;
      myProduction.subList(myProduction.indexOf(this), myProduction.size()).clear();
    }

    @Override
    public void done(IElementType type) {
      myType = type;
      // Whitespace and comments before the current token stay outside the node.
      int end = myCurrent;
      while (end > myIndex && isSkipped(end - 1)) end--;
      myDone = new DoneMarker(this, end);
      myProduction.add(myDone);
    }

    @Override
    public void error(String message) {
      myError = message;
      done(TokenType.ERROR_ELEMENT);
    }
  }

  private static class DoneMarker {
    private final StartMarker myStart;
    private final int myIndex;

    DoneMarker(StartMarker start, int index) {
      myStart = start;
      myIndex = index;
    }
  }
}
