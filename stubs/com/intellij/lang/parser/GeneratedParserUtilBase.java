// Stand-in for the IDE platform API: the runtime that generated parsers call, with sections, expected tokens and recovery.
package com.intellij.lang.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class GeneratedParserUtilBase {
  private static final int MAX_RECURSION_LEVEL = 1000;
  public static final int _LEFT_ = 2;
  public static final int _NOT_ = 16;

  public interface Parser {
    boolean parse(PsiBuilder builder, int level);
  }

  public static final Parser TRUE_CONDITION = (builder, level) -> true;

  public static PsiBuilder adapt_builder_(IElementType root, PsiBuilder builder, PsiParser parser) {
    return adapt_builder_(root, builder, parser, null);
  }

  public static PsiBuilder adapt_builder_(IElementType root, PsiBuilder builder, PsiParser parser, TokenSet[] extendsSets) {
    // The root, parser and extendsSets arguments are ignored here, while the platform keeps them
    // in the builder's error state for the rest of the parse.
    return new Builder(builder);
  }

  public static boolean recursion_guard_(PsiBuilder builder, int level, String funcName) {
    if (level <= MAX_RECURSION_LEVEL) return true;
    builder.error("Maximum recursion level (" + MAX_RECURSION_LEVEL + ") reached in '" + funcName + "'");
    return false;
  }

  public static boolean empty_element_parsed_guard_(PsiBuilder builder, String funcName, int position) {
    if (position != current_position_(builder)) return true;
    builder.error("Empty element parsed in '" + funcName + "'");
    return false;
  }

  public static int current_position_(PsiBuilder builder) {
    return builder.rawTokenIndex();
  }

  public static boolean nextTokenIs(PsiBuilder builder, IElementType type) {
    return builder.getTokenType() == type;
  }

  public static boolean consumeToken(PsiBuilder builder, IElementType type) {
    return consume(builder, builder.getTokenType() == type, type.toString());
  }

  public static boolean consumeToken(PsiBuilder builder, String text) {
    return consume(builder, text.equals(builder.getTokenText()), "'" + text + "'");
  }

  private static boolean consume(PsiBuilder builder, boolean matches, String expected) {
    if (matches) {
      builder.advanceLexer();
      return true;
    }
    Builder state = (Builder)builder;
    int position = builder.rawTokenIndex();
    if (state.predicates > 0 || position < state.expectedAt) return false;
    if (position > state.expectedAt) state.expected.clear();
    state.expectedAt = position;
    if (!state.expected.contains(expected)) state.expected.add(expected);
    return false;
  }

  public static boolean report_error_(PsiBuilder builder, boolean result) {
    if (!result) builder.error(expectedMessage((Builder)builder));
    return result;
  }

  private static String expectedMessage(Builder builder) {
    String got = builder.eof() ? "end of file" : "'" + builder.getTokenText() + "'";
    if (builder.expectedAt != builder.rawTokenIndex() || builder.expected.isEmpty()) return "Unexpected " + got;
    return String.join(", ", builder.expected) + " expected, got " + got;
  }

  public static PsiBuilder.Marker enter_section_(PsiBuilder builder) {
    return builder.mark();
  }

  public static void exit_section_(PsiBuilder builder, PsiBuilder.Marker marker, IElementType type, boolean result) {
    if (!result) marker.rollbackTo();
    else if (type != null) marker.done(type);
    else marker.drop();
  }

  public static PsiBuilder.Marker enter_section_(PsiBuilder builder, int level, int modifiers, String frameName) {
    Builder state = (Builder)builder;
    // Only the _LEFT_ and _NOT_ bits are read here, so other platform modifiers such as _AND_ have
    // no effect.
    if ((modifiers & _NOT_) != 0) state.predicates++;
    state.frames.push(new Frame(modifiers, (modifiers & _LEFT_) != 0 ? builder.getLatestDoneMarker() : null));
    return builder.mark();
  }

  public static void exit_section_(PsiBuilder builder, int level, PsiBuilder.Marker marker, IElementType type,
                                   boolean result, boolean pinned, Parser eatMore) {
    Builder state = (Builder)builder;
    Frame frame = state.frames.pop();
    if ((frame.modifiers & _NOT_) != 0) {
      state.predicates--;
      marker.rollbackTo();
      return;
    }
    // A pinned section that fails keeps its node here without an error of its own, whereas the
    // platform reports what was expected at the point of failure.
    if (!result && !pinned) {
      marker.rollbackTo();
      recover(state, level, eatMore);
      return;
    }
    recover(state, level, eatMore);
    if (type == null) {
      marker.drop();
    }
    else if (frame.left != null) {
      // The node takes in the one completed just before the section.
      marker.drop();
      frame.left.precede().done(type);
    }
    else {
      marker.done(type);
    }
  }

  private static void recover(Builder builder, int level, Parser eatMore) {
    if (eatMore == null) return;
    PsiBuilder.Marker error = null;
    String message = null;
    while (!builder.eof() && eatMore.parse(builder, level)) {
      if (error == null) {
        message = expectedMessage(builder);
        error = builder.mark();
      }
      builder.advanceLexer();
    }
    if (error != null) error.error(message);
  }

  private static class Frame {
    private final int modifiers;
    private final PsiBuilder.Marker left;

    Frame(int modifiers, PsiBuilder.Marker left) {
      this.modifiers = modifiers;
      this.left = left;
    }
  }

  private static class Builder implements PsiBuilder {
    private final PsiBuilder myDelegate;
    private final Deque<Frame> frames = new ArrayDeque<>();
    private final List<String> expected = new ArrayList<>();
    private int expectedAt = -1;
    private int predicates;

    Builder(PsiBuilder delegate) {
      myDelegate = delegate;
    }

    public IElementType getTokenType() {
      return myDelegate.getTokenType();
    }

    public String getTokenText() {
      return myDelegate.getTokenText();
    }

    public int rawTokenIndex() {
      return myDelegate.rawTokenIndex();
    }

    public void advanceLexer() {
      myDelegate.advanceLexer();
    }

    public boolean eof() {
      return myDelegate.eof();
    }

    public Marker mark() {
      return myDelegate.mark();
    }

    public void error(String message) {
      myDelegate.error(message);
    }

    public Marker getLatestDoneMarker() {
      return myDelegate.getLatestDoneMarker();
    }

    public ASTNode getTreeBuilt() {
      return myDelegate.getTreeBuilt();
    }
  }
}
