/*
 * Builds a flat tree over the EJS token stream. It skips tokens until an opener, a filter start or
 * a close, and then wraps each span from opener to close in one node of the given pair type.
 * Filter spans are parsed by EjsFilterParser.chain, and other spans by parseBraces, which marks
 * the first include statement and flags any later include or path token as an error. If a span has
 * no close, its marker is dropped and parsing stops.
 */
package com.jetbrains.lang.ejs;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import gnu.trove.THashSet;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class EjsSimpleParser {

  private final Set<IElementType> myOpenBraces;
  private final IElementType myPairOfBracesElementType;
  private final IElementType myFilterElement;
  private final IElementType myCloseElement;

  public EjsSimpleParser(IElementType pairOfBracesElementType, List<IElementType> openBraces, IElementType filterElement, IElementType closeElement) {
    myPairOfBracesElementType = pairOfBracesElementType;
    // Copied into a hash set so each token check is a constant-time lookup.
    myOpenBraces = new THashSet<IElementType>(openBraces);
    myFilterElement = filterElement;
    myCloseElement = closeElement;
  }

  public void parse(PsiBuilder builder) {
    while (!builder.eof()) {
      eatNonBraces(builder);

      final IElementType type = builder.getTokenType();
      // A null token means the skipping loop reached the end of input.
      if (type == null) break;
      if (myOpenBraces.contains(type) || type == myFilterElement) {
        final PsiBuilder.Marker pairOfBraces = builder.mark();
        parseLeafToken(builder, type);
        if (type == myFilterElement) {
          // The adapted builder carries the GeneratedParserUtilBase state that EjsFilterParser
          // relies on, with FILTER_CONTENT as the root.
          PsiBuilder adaptedBuilder = GeneratedParserUtilBase.adapt_builder_(EjsTokenTypes.FILTER_CONTENT, builder, new EjsFilterParser());
          EjsFilterParser.chain(adaptedBuilder, 0);
        }
        else {
          parseBraces(builder);
        }
        IElementType curType = builder.getTokenType();
        if (curType != null && curType == myCloseElement) {
          parseLeafToken(builder, curType);
          pairOfBraces.done(myPairOfBracesElementType);
        }
        else {
          // Without a close, the marker is dropped and the tokens stay unwrapped; the break ends
          // the whole parse.
          pairOfBraces.drop();
          break;
        }
      }
      else if (type == myCloseElement) {
        // A stray close outside any pair becomes a lone leaf node.
        parseLeafToken(builder, type);
      }
    }
  }

  private void parseBraces(PsiBuilder builder) {
    boolean hasImport = false;
    while (builder.getTokenType() != null && builder.getTokenType() != myCloseElement) {
      // A nested opener becomes a leaf inside the same pair; no nested pair is created.
      if (myOpenBraces.contains(builder.getTokenType())) parseLeafToken(builder, builder.getTokenType());
      else if (builder.getTokenType() == EjsTokenTypes.INCLUDE && !hasImport) {
        // hasImport turns true only when a path follows. For "open INCLUDE FILE_PATH INCLUDE
        // close", the first two tokens form the statement and the second INCLUDE is marked as an
        // error.
        hasImport = parseImportStatement(builder);
      }
      else if (hasImport && (builder.getTokenType() == EjsTokenTypes.INCLUDE || builder.getTokenType() == EjsTokenTypes.FILE_PATH)) {
        final PsiBuilder.Marker errorMark = builder.mark();
        builder.advanceLexer();
        errorMark.error(EjsBundle.message("ejs.parser.already.has.an.import.statement"));
      }
      else builder.advanceLexer();
    }
  }

  private static boolean parseImportStatement(PsiBuilder builder) {
    PsiBuilder.Marker importMark = builder.mark();
    builder.advanceLexer();
    // An include without a path gets an error at the current token, and the include token is left
    // consumed with no node.
    if (builder.getTokenType() != EjsTokenTypes.FILE_PATH) {
      importMark.drop();
      builder.error(EjsBundle.message("ejs.parser.file.path.expected"));
      return false;
    }
    else {
      PsiBuilder.Marker pathMark = builder.mark();
      builder.advanceLexer();
      pathMark.done(EjsTokenTypes.FILE_PATH);
    }
    importMark.done(EjsTokenTypes.INCLUDE_STATEMENT);
    return true;
  }

  private static void parseLeafToken(PsiBuilder builder, IElementType leafTokenType) {
    PsiBuilder.Marker leafTokenMark = builder.mark();
    builder.advanceLexer();
    // Each leaf token is wrapped in a node of its own type.
    leafTokenMark.done(leafTokenType);
  }

  private void eatNonBraces(PsiBuilder builder) {
    eatUntil(builder, new Condition<IElementType>() {
      @Override
      public boolean value(IElementType type) {
        // Skipping stops at any token that can start or end a pair.
        return myOpenBraces.contains(type) || type == myFilterElement || type == myCloseElement;
      }
    });
  }

  private static void eatUntil(@NotNull PsiBuilder builder, @NotNull Condition<IElementType> condition) {
    while (builder.getTokenType() != null && !condition.value(builder.getTokenType())) {
      builder.advanceLexer();
    }
  }

}
