/*
 * Parses the filter part of an EJS tag into a tree, using the section helpers of
 * GeneratedParserUtilBase. A chain is one filter followed by any number of "or filter" pieces, and
 * the root rule adds a closing close token. A filter is either a name, a colon and a raw argument
 * with an optional second raw after a comma, or a bare name. parse picks the rule that matches the
 * requested root type, while EjsSimpleParser calls chain directly. After a failed filter, the
 * recovery predicates skip tokens up to the next or/close, and after a failed chain they skip up
 * to close; every rule passes a level into recursion_guard_.
 */
package com.jetbrains.lang.ejs;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.lang.ejs.psi.EjsFilterTokenTypes;

public class EjsFilterParser implements PsiParser {

  public static final Logger LOG_ = Logger.getInstance("com.jetbrains.lang.ejs.EjsFilterParser");

  @Override
  public ASTNode parse(IElementType root, PsiBuilder builder) {
    // adapt_builder_ wraps the builder so the error and section state of GeneratedParserUtilBase
    // exists; every later call must use the returned builder.
    builder = GeneratedParserUtilBase.adapt_builder_(root, builder, this, null);
    PsiBuilder.Marker marker = GeneratedParserUtilBase.enter_section_(builder, 0, 1, null);
    final boolean result;
    // Each known element type is parsed by its own rule at level 0, and any other type falls
    // through to the full root rule.
    if (root == EjsFilterTokenTypes.EJS_FILTER) {
      result = filter(builder, 0);
    }
    else if (root == EjsFilterTokenTypes.EJS_FILTER_CHAIN) {
      result = filterChain(builder, 0);
    }
    else if (root == EjsFilterTokenTypes.EJS_FILTER_NAME) {
      result = filterName(builder, 0);
    }
    else {
      result = parse_root_(root, builder, 0);
    }
    // Closing with pinned set to true builds the root node even when result is false, and
    // TRUE_CONDITION lets the remaining tokens be eaten, so a tree is still produced for bad
    // input.
    GeneratedParserUtilBase.exit_section_(builder, 0, marker, root, result, true, GeneratedParserUtilBase.TRUE_CONDITION);
    return builder.getTreeBuilt();
  }

  /**
   * Sends any root type that parse did not match to the "chain close" rule, one level deeper.
   */
  protected boolean parse_root_(IElementType root, PsiBuilder builder, int level) {
    return root(builder, level + 1);
  }

  // filter filterChain*
  static boolean chain(PsiBuilder builder, int level) {
    if (!GeneratedParserUtilBase.recursion_guard_(builder, level, "chain")) return false;
    boolean result = false;
    PsiBuilder.Marker marker = GeneratedParserUtilBase.enter_section_(builder, level, 0, null);
    // The first filter is required; the repeated "or filter" part runs only after it succeeds.
    result = filter(builder, level + 1);
    result = result && chain_1(builder, level + 1);
    // chainRecover_parser_ accepts every token except close, so skipped tokens become an error and
    // root can still find its close.
    GeneratedParserUtilBase.exit_section_(builder, level, marker, null, result, false, chainRecover_parser_);
    return result;
  }

  // filterChain*
  private static boolean chain_1(PsiBuilder builder, int level) {
    if (!GeneratedParserUtilBase.recursion_guard_(builder, level, "chain_1")) return false;
    int pos = GeneratedParserUtilBase.current_position_(builder);
    while (true) {
      // For "upcase or first close", the first pass parses "or first" and the second stops at
      // close, because filterChain checks for or before doing anything else.
      if (!filterChain(builder, level + 1)) break;
      // Stops the loop if a pass consumed no tokens, so it cannot spin forever on a zero-width
      // match.
      if (!GeneratedParserUtilBase.empty_element_parsed_guard_(builder, "chain_1", pos)) break;
      pos = GeneratedParserUtilBase.current_position_(builder);
    }
    // Zero repetitions is valid, so this part always succeeds.
    return true;
  }

  // !close
  static boolean chainRecover(PsiBuilder builder, int level) {
    if (!GeneratedParserUtilBase.recursion_guard_(builder, level, "chainRecover")) return false;
    boolean result = false;
    PsiBuilder.Marker marker = GeneratedParserUtilBase.enter_section_(builder, level, GeneratedParserUtilBase._NOT_, null);
    // _NOT_ is the not-predicate flag. The section is rolled back, so this only tests
    // whether `close` is next and consumes nothing.
    result = !GeneratedParserUtilBase.consumeToken(builder, EjsFilterTokenTypes.EJS_CLOSE);
    GeneratedParserUtilBase.exit_section_(builder, level, marker, null, result, false, null);
    return result;
  }

  // filterWithArgument | simpleFilter
  public static boolean filter(PsiBuilder builder, int level) {
    if (!GeneratedParserUtilBase.recursion_guard_(builder, level, "filter")) return false;
    boolean result = false;
    // "<filter>" is the frame name used when an error says what was expected here.
    PsiBuilder.Marker marker = GeneratedParserUtilBase.enter_section_(builder, level, 0, "<filter>");
    // The argument form is tried first because both forms start with a name; simpleFilter alone
    // would stop after the name and leave the colon unparsed.
    result = filterWithArgument(builder, level + 1);
    if (!result) result = simpleFilter(builder, level + 1);
    // A successful match becomes an EJS_FILTER node, and filterRecover_parser_ skips to the next
    // or/close after a bad filter.
    GeneratedParserUtilBase.exit_section_(builder, level, marker, EjsFilterTokenTypes.EJS_FILTER, result, false, filterRecover_parser_);
    return result;
  }

  // or filter
  public static boolean filterChain(PsiBuilder builder, int level) {
    if (!GeneratedParserUtilBase.recursion_guard_(builder, level, "filterChain")) return false;
    // This cheap check on the next token avoids opening a section when no or follows.
    if (!GeneratedParserUtilBase.nextTokenIs(builder, EjsFilterTokenTypes.EJS_OR)) return false;
    boolean result = false;
    // _LEFT_ makes the EJS_FILTER_CHAIN node start at the previously completed node, so it
    // also wraps the filter on its left.
    PsiBuilder.Marker marker = GeneratedParserUtilBase.enter_section_(builder, level, GeneratedParserUtilBase._LEFT_, null);
    // The or token and the filter after it are both placed inside the EJS_FILTER_CHAIN node.
    result = GeneratedParserUtilBase.consumeToken(builder, EjsFilterTokenTypes.EJS_OR);
    result = result && filter(builder, level + 1);
    GeneratedParserUtilBase.exit_section_(builder, level, marker, EjsFilterTokenTypes.EJS_FILTER_CHAIN, result, false, null);
    return result;
  }

  // 'first' |
  // 'last' |
  // 'capitalize' |
  // 'downcase' |
  // 'upcase' |
  // 'sort' |
  // 'sort_by' |
  // 'size' |
  // 'length' |
  // 'plus' |
  // 'minus' |
  // 'times' |
  // 'divided_by' |
  // 'join' |
  // 'truncate' |
  // 'truncate_words' |
  // 'replace' |
  // 'prepend' |
  // 'append' |
  // 'map' |
  // 'reverse' |
  // 'get' |
  // raw
  public static boolean filterName(PsiBuilder builder, int level) {
    if (!GeneratedParserUtilBase.recursion_guard_(builder, level, "filterName")) return false;
    boolean result = false;
    // "<filter name>" is the frame name shown in errors.
    PsiBuilder.Marker marker = GeneratedParserUtilBase.enter_section_(builder, level, 0, "<filter name>");
    // Each text is compared with the current token in turn, and the first match is consumed.
    result = GeneratedParserUtilBase.consumeToken(builder, "first");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "last");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "capitalize");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "downcase");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "upcase");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "sort");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "sort_by");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "size");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "length");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "plus");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "minus");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "times");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "divided_by");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "join");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "truncate");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "truncate_words");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "replace");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "prepend");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "append");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "map");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "reverse");
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, "get");
    // Any raw token is also accepted as a name, so names not in the list still parse.
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, EjsFilterTokenTypes.EJS_RAW);
    GeneratedParserUtilBase.exit_section_(builder, level, marker, EjsFilterTokenTypes.EJS_FILTER_NAME, result, false, null);
    return result;
  }

  // !(or | close)
  static boolean filterRecover(PsiBuilder builder, int level) {
    if (!GeneratedParserUtilBase.recursion_guard_(builder, level, "filterRecover")) return false;
    boolean result = false;
    PsiBuilder.Marker marker = GeneratedParserUtilBase.enter_section_(builder, level, GeneratedParserUtilBase._NOT_, null);
    // True while the next token is neither or nor close; the _NOT_ section rolls back, so the test
    // itself consumes nothing.
    result = !filterRecover_0(builder, level + 1);
    GeneratedParserUtilBase.exit_section_(builder, level, marker, null, result, false, null);
    return result;
  }

  // (or | close)
  private static boolean filterRecover_0(PsiBuilder builder, int level) {
    if (!GeneratedParserUtilBase.recursion_guard_(builder, level, "filterRecover_0")) return false;
    boolean result = false;
    // This plain section rolls back if neither token matches.
    PsiBuilder.Marker marker = GeneratedParserUtilBase.enter_section_(builder);
    result = GeneratedParserUtilBase.consumeToken(builder, EjsFilterTokenTypes.EJS_OR);
    if (!result) result = GeneratedParserUtilBase.consumeToken(builder, EjsFilterTokenTypes.EJS_CLOSE);
    GeneratedParserUtilBase.exit_section_(builder, marker, null, result);
    return result;
  }

  // filterName colon raw (comma raw)?
  static boolean filterWithArgument(PsiBuilder builder, int level) {
    if (!GeneratedParserUtilBase.recursion_guard_(builder, level, "filterWithArgument")) return false;
    boolean result = false;
    boolean pinned = false;
    PsiBuilder.Marker marker = GeneratedParserUtilBase.enter_section_(builder, level, 0, null);
    result = filterName(builder, level + 1);
    result = result && GeneratedParserUtilBase.consumeToken(builder, EjsFilterTokenTypes.EJS_COLON);
    // The rule pins once the name and colon are consumed, so from here on it counts as matched
    // even if later parts fail.
    pinned = result;
    // report_error_ records an error when the raw argument is missing, but parsing continues.
    result = result && GeneratedParserUtilBase.report_error_(builder, GeneratedParserUtilBase.consumeToken(builder, EjsFilterTokenTypes.EJS_RAW));
    // The optional comma part comes before "&& result", so it is still tried after a missing raw.
    result = pinned && filterWithArgument_3(builder, level + 1) && result;
    GeneratedParserUtilBase.exit_section_(builder, level, marker, null, result, pinned, null);
    // For "truncate: close", pinned is true and the missing raw is only reported, so this returns
    // true and filter does not fall back to simpleFilter. For "upcase close", pinned stays false,
    // the section rolls back, and simpleFilter reads "upcase" again.
    return result || pinned;
  }

  // (comma raw)?
  private static boolean filterWithArgument_3(PsiBuilder builder, int level) {
    if (!GeneratedParserUtilBase.recursion_guard_(builder, level, "filterWithArgument_3")) return false;
    // The result is ignored because the part is optional.
    filterWithArgument_3_0(builder, level + 1);
    return true;
  }

  // comma raw
  private static boolean filterWithArgument_3_0(PsiBuilder builder, int level) {
    if (!GeneratedParserUtilBase.recursion_guard_(builder, level, "filterWithArgument_3_0")) return false;
    boolean result = false;
    // If raw does not follow the comma, the section rolls back and the comma is left in place.
    PsiBuilder.Marker marker = GeneratedParserUtilBase.enter_section_(builder);
    result = GeneratedParserUtilBase.consumeToken(builder, EjsFilterTokenTypes.EJS_COMMA);
    result = result && GeneratedParserUtilBase.consumeToken(builder, EjsFilterTokenTypes.EJS_RAW);
    GeneratedParserUtilBase.exit_section_(builder, marker, null, result);
    return result;
  }

  // chain close
  static boolean root(PsiBuilder builder, int level) {
    if (!GeneratedParserUtilBase.recursion_guard_(builder, level, "root")) return false;
    boolean result = false;
    // This plain section rolls back when either chain or close fails.
    PsiBuilder.Marker marker = GeneratedParserUtilBase.enter_section_(builder);
    result = chain(builder, level + 1);
    result = result && GeneratedParserUtilBase.consumeToken(builder, EjsFilterTokenTypes.EJS_CLOSE);
    GeneratedParserUtilBase.exit_section_(builder, marker, null, result);
    return result;
  }

  // filterName
  static boolean simpleFilter(PsiBuilder builder, int level) {
    // Has no section or recursion guard of its own; filterName supplies both.
    return filterName(builder, level + 1);
  }

  /**
   * Recovery predicates passed to exit_section_ in chain and filter; each adds one to the level.
   */
  final static GeneratedParserUtilBase.Parser chainRecover_parser_ = new GeneratedParserUtilBase.Parser() {
    public boolean parse(PsiBuilder builder_, int level_) {
      return chainRecover(builder_, level_ + 1);
    }
  };
  final static GeneratedParserUtilBase.Parser filterRecover_parser_ = new GeneratedParserUtilBase.Parser() {
    public boolean parse(PsiBuilder builder_, int level_) {
      return filterRecover(builder_, level_ + 1);
    }
  };

}
