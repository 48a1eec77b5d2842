/*
 * Tests lexing and parsing of EJS text. tree parses text into a temporary file and prints its AST
 * with DebugUtil, showing each node's type, offsets and, for leaves, text. tokens runs a lexer and
 * lists each token's type with its text. Assertions search the printed tree, so the leading spaces
 * in expected strings encode nesting depth.
 */
package com.jetbrains.lang.ejs;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilderFactory;
import com.intellij.lexer.Lexer;
import com.intellij.lexer.MergingLexerAdapter;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.DebugUtil;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.lang.ejs.file.EjsFileType;
import com.jetbrains.lang.ejs.lexer.EjsFilterLexer;
import com.jetbrains.lang.ejs.psi.EjsFilterTokenTypes;
import com.jetbrains.lang.ejs.psi.EjsPsiFile;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class ParsingTest {
  static String tree(String text) {
    PsiFile file = PsiFileFactory.getInstance(null).createFileFromText("a.ejs", EjsLanguage.INSTANCE, text);
    return DebugUtil.treeToString(file.getNode());
  }

  static List<String> tokens(Lexer lexer, String text) {
    List<String> tokens = new ArrayList<>();
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
      tokens.add(lexer.getTokenType() + " " + text.substring(lexer.getTokenStart(), lexer.getTokenEnd()));
    }
    return tokens;
  }

  @Test
  void ejsFilesOpenAsEjsFileType(@TempDir Path dir) throws Exception {
    Files.writeString(dir.resolve("page.ejs"), "<%= x %>");
    Files.writeString(dir.resolve("page.html"), "<p>");
    VirtualFile ejs = new VirtualFile(dir.resolve("page.ejs").toFile());
    LanguageFileType type = ejs.getFileType();
    assertSame(EjsFileType.INSTANCE, type);
    assertEquals("EJS", type.getName());
    assertEquals("ejs", type.getDefaultExtension());
    assertEquals(16, type.getIcon().getIconWidth());
    PsiManager manager = PsiManager.getInstance(new Project(new VirtualFile(dir.toFile())));
    assertInstanceOf(EjsPsiFile.class, manager.findFile(ejs));
    assertNull(manager.findFile(new VirtualFile(new File(dir.toFile(), "page.html"))));
  }

  @Test
  void parsesEveryTagKind() {
    // Offsets count from the start of the joined text. "<% if (a) { %>" fills 0 to 14, so the next
    // "<%=" is OPEN_EQ(14,17).
    String tree = tree("<% if (a) { %><%= x %><%- y %><%== z %><%%= w %><%# note %>"
                       + "<% include partials/head.ejs %><%=: users | map:'name' | join %><% } %>");
    // The eight tags other than the comment become PAIR_OF_BRACES. A split limit of -1 keeps the
    // trailing piece, so the count is the number of pieces minus one.
    assertEquals(8, tree.split("PAIR_OF_BRACES", -1).length - 1);
    for (String open : new String[]{"OPEN(0,2)", "OPEN_EQ(14,17)", "OPEN_EQ(22,25)", "OPEN_EQ_EQ(30,34)", "OPEN_EQ_GENERATOR(39,43)"}) {
      assertTrue(tree.contains("    " + open + "\n"), open);
    }
    assertTrue(tree.contains("\n  BLOCK_COMMENT(48,59) '<%# note %>'\n"));
    // The include statement holds the keyword, the whitespace and a composite FILE_PATH that wraps
    // one merged FILE_PATH leaf.
    assertTrue(tree.contains("    INCLUDE_STATEMENT(62,87)\n      INCLUDE(62,69) 'include'\n      WHITESPACE(69,70) ' '\n"
                             + "      FILE_PATH(70,87)\n        FILE_PATH(70,87) 'partials/head.ejs'\n"));
    // Filters nest to the left: the outer chain (95,120) holds the chain of "users" and
    // "map:'name'" (95,113) followed by "join".
    assertTrue(tree.contains("    EJS_FILTER_CHAIN(95,120)\n      EJS_FILTER_CHAIN(95,113)\n        EJS_FILTER(95,100)\n"
                             + "          EJS_FILTER_NAME(95,100)\n"));
    // A filter with an argument holds its name, the ":" token, and the quoted argument as one RAW.
    assertTrue(tree.contains("        EJS_FILTER(103,113)\n          EJS_FILTER_NAME(103,106)\n            RAW(103,106) 'map'\n"
                             + "          :(106,107) ':'\n          RAW(107,113) ''name''\n"));
    assertFalse(tree.contains("ERROR"));
  }

  @Test
  void reportsParserErrors() {
    // A missing path is reported as an empty error at the start of the close brace.
    assertTrue(tree("<% include %>").contains("    ERROR_ELEMENT(11,11): File path expected\n    CLOSE(11,13)"));
    // A second path is wrapped in an error element and stays in the tree.
    assertTrue(tree("<% include a.ejs b.ejs %>").contains(
      "    ERROR_ELEMENT(17,22): Already has an import statement\n      FILE_PATH(17,22) 'b.ejs'\n"));
    // A colon with no argument reports an empty error just before the closing delimiter.
    assertTrue(tree("<%=: map: %>").contains("      ERROR_ELEMENT(10,10): RAW expected, got '%>'\n"));
    // In "<%=: a b | c %>", the unexpected "b" is wrapped in an error, the chain (5,12) still
    // forms, and "c" parses as a normal filter.
    String recovered = tree("<%=: a b | c %>");
    assertTrue(recovered.contains("        ERROR_ELEMENT(7,8): : expected, got 'b'\n          RAW(7,8) 'b'\n"));
    assertTrue(recovered.contains("    EJS_FILTER_CHAIN(5,12)\n"));
    assertTrue(recovered.contains("      EJS_FILTER(11,12)\n        EJS_FILTER_NAME(11,12)\n          RAW(11,12) 'c'\n"));
    // A trailing "|" is left for the chain recovery.
    assertTrue(tree("<%=: a | %>").contains("    ERROR_ELEMENT(7,8): Unexpected '|'\n"));
    // A comma with no argument after it is left for the filter recovery.
    assertTrue(tree("<%=: get:a, %>").contains("ERROR_ELEMENT(10,11): Unexpected ','"));
    // Two comma-separated arguments parse with no errors.
    assertFalse(tree("<%=: truncate:a,b %>").contains("ERROR"));
  }

  @Test
  void unclosedTagStopsPairingAndStrayCloseIsALeaf() {
    // An unclosed tag stays at the top level as its open token plus inner content, not as a pair.
    String unclosed = tree("<%= a %><%= b");
    assertEquals(1, unclosed.split("PAIR_OF_BRACES", -1).length - 1);
    assertTrue(unclosed.endsWith("\n  OPEN_EQ(8,11)\n    OPEN_EQ(8,11) '<%='\n  INNER_CONTENT(11,13) ' b'\n"));
    // A close with no opener becomes a top-level CLOSE leaf, and the tag after it still pairs.
    String stray = tree("a %> <% b %>");
    assertTrue(stray.contains("\n  CLOSE(2,4)\n    CLOSE(2,4) '%>'\n"));
    assertTrue(stray.contains("\n  PAIR_OF_BRACES(5,12)\n"));
  }

  @Test
  void filterParserParsesAGivenRoot() {
    // EjsFilterParser wraps everything it reads in the given root type, even EJS_FILE, and
    // consumes the whole text, including what follows the closing delimiter.
    for (IElementType root : new IElementType[]{EjsFilterTokenTypes.EJS_FILTER, EjsFilterTokenTypes.EJS_FILTER_NAME, EjsTokenTypes.EJS_FILE}) {
      String text = " map:'name' | join %> x";
      // Adjacent one-character RAW tokens are merged into words before parsing.
      Lexer lexer = new MergingLexerAdapter(new EjsFilterLexer(), TokenSet.create(EjsFilterTokenTypes.EJS_RAW));
      ASTNode node = new EjsFilterParser().parse(root, PsiBuilderFactory.getInstance().createBuilder(new EjsParserDefinition(), lexer, text));
      assertSame(root, node.getElementType());
      assertEquals(text, node.getText());
      assertEquals(0, node.getStartOffset());
    }
  }

  @Test
  void lexesDelimitersInOrder() {
    // Each opener is recognised whole, so "<%%=" is not read as "<%" followed by text, while
    // "<%%>" gives OPEN "<%" and then CLOSE. An empty tag produces no INNER_CONTENT token.
    Lexer lexer = EjsParserDefinition.getLexer(null);
    assertEquals(List.of("OPEN_EQ_GENERATOR <%%=", "INNER_CONTENT  a ", "CLOSE %>", "OPEN_EQ_EQ <%==", "INNER_CONTENT b",
                         "CLOSE %>", "OPEN_FILTER <%=:", "RAW c", "CLOSE %>", "OPEN_EQ <%=", "CLOSE %>",
                         "OPEN_EQ <%-", "CLOSE %>", "OPEN <%", "CLOSE %>", "OUTER_CONTENT  t"),
                 tokens(lexer, "<%%= a %><%==b%><%=:c%><%=%><%-%><%%> t"));
    // A comment ends at its first "%>", so a tag inside it does not nest and the later "%>"
    // becomes a stray CLOSE.
    assertEquals(List.of("BLOCK_COMMENT <%#%>", "OUTER_CONTENT x", "BLOCK_COMMENT <%# <% a %>", "OUTER_CONTENT  y ", "CLOSE %>"),
                 tokens(lexer, "<%#%>x<%# <% a %> y %>"));
    // A comment with no end runs to the end of the text.
    assertEquals(List.of("OUTER_CONTENT a", "BLOCK_COMMENT <%# open"), tokens(lexer, "a<%# open"));
  }

  @Test
  void includeIsOnlyTheFirstWord() {
    Lexer lexer = EjsParserDefinition.getLexer(null);
    // Inside an include tag, whitespace becomes its own tokens and the whole path becomes one
    // FILE_PATH token.
    assertEquals(List.of("OPEN <%", "WHITESPACE  ", "INCLUDE include", "WHITESPACE  ", "FILE_PATH includes/head.ejs",
                         "WHITESPACE  ", "CLOSE %>"), tokens(lexer, "<% include includes/head.ejs %>"));
    // A first word that only starts with "include", or an include that is not the first word,
    // leaves the tag as plain INNER_CONTENT.
    assertEquals(List.of("OPEN <%", "INNER_CONTENT  includes/head.ejs ", "CLOSE %>"), tokens(lexer, "<% includes/head.ejs %>"));
    assertEquals(List.of("OPEN <%", "INNER_CONTENT  x include a ", "CLOSE %>"), tokens(lexer, "<% x include a %>"));
  }

  @Test
  void lexesFilterTokens() {
    // Inside a filter tag, each separator is a one-character token named by its character, and the
    // quoted argument stays one RAW token.
    assertEquals(List.of("OPEN_FILTER <%=:", "WHITESPACE  ", "RAW a", "| |", "RAW b", ": :", "RAW 'x'", ", ,", "RAW 2",
                         "WHITESPACE  ", "CLOSE %>"),
                 tokens(EjsParserDefinition.getLexer(null), "<%=: a|b:'x',2 %>"));
  }
}
