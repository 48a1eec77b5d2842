/*
 * Tests the highlighter and colour page obtained from the host's registries. highlight lexes text
 * with a highlighter and pairs each token's text with the external name of its first colour key,
 * or "-" when it has none. The tests check delimiter colours, the page's descriptors, its demo
 * tags, and the lookup from brace types to key names.
 */
package com.jetbrains.lang.ejs;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.options.colors.AttributesDescriptor;
import com.intellij.openapi.options.colors.ColorSettingsPage;
import com.jetbrains.lang.ejs.highlight.EjsSyntaxHighlighterColors;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HighlightingTest {
  static List<String> highlight(SyntaxHighlighter highlighter, String text) {
    List<String> result = new ArrayList<>();
    Lexer lexer = highlighter.getHighlightingLexer();
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
      TextAttributesKey[] keys = highlighter.getTokenHighlights(lexer.getTokenType());
      result.add(text.substring(lexer.getTokenStart(), lexer.getTokenEnd()) + " " + (keys.length == 0 ? "-" : keys[0].getExternalName()));
    }
    return result;
  }

  @Test
  void registeredHighlighterColoursEachDelimiterKind() {
    // Called with a null project and file; the factory still returns the EJS highlighter, which
    // lexes the standard delimiters.
    SyntaxHighlighter highlighter = SyntaxHighlighterFactory.getSyntaxHighlighter(EjsLanguage.INSTANCE, null, null);
    // Every "%>" shows EJS_OPEN because CLOSE shares the OPEN key. "<%-" is lexed as OPEN_EQ, and
    // a comment is a single token that includes its delimiters.
    assertEquals(List.of("<% EJS_OPEN", "  -", "include EJS_INCLUDE", "  -", "a/b.ejs EJS_FILE_PATH", "  -", "%> EJS_OPEN",
                         "<p> -", "<%= EJS_OPEN_EQ", " x  -", "%> EJS_OPEN", "<%- EJS_OPEN_EQ", "<%== EJS_OPEN_EQ_EQ",
                         "<%%= EJS_OPEN_EQ_GENERATOR", "<%=: EJS_OPEN_FILTER", "  -", "f -", "  -", "%> EJS_OPEN",
                         "<%# c %> EJS_BLOCK_COMMENT"),
                 highlight(highlighter, "<% include a/b.ejs %><p><%= x %><%-<%==<%%=<%=: f %><%# c %>"));
  }

  @Test
  void colorPageListsAttributesAndTagsItsDemo() {
    ColorSettingsPage page = Extensions.<ColorSettingsPage>getExtensions("colorSettingsPage").get(0);
    assertEquals("EJS", page.getDisplayName());
    // The page icon must be 16 pixels high.
    assertEquals(16, page.getIcon().getIconHeight());
    AttributesDescriptor[] attributes = page.getAttributeDescriptors();
    assertEquals(8, attributes.length);
    // The eighth descriptor covers include paths, and its key is the same object the highlighter
    // maps FILE_PATH to.
    assertEquals("Included file path", attributes[7].getDisplayName());
    assertSame(EjsSyntaxHighlighterColors.FILE_PATH, attributes[7].getKey());
    String demo = page.getDemoText();
    // Splitting on "<" leaves each tag at the start of a piece, such as "/tag>rest". Pieces with a
    // lowercase name followed by ">" are checked against the tag map after the leading "/" and
    // everything from ">" are removed; EJS delimiters start with "%" and never match.
    for (String tag : demo.split("<")) {
      if (tag.matches("/?[a-z_]+>.*")) assertTrue(page.getAdditionalHighlightingTagToDescriptorMap().containsKey(tag.replaceAll("^/|>.*", "")), tag);
    }
    // Only the text before the first "<tag>" is lexed, so the preview tags never reach the lexer.
    List<String> lines = highlight(page.getHighlighter(), demo.substring(0, demo.indexOf("<tag>")));
    assertTrue(lines.containsAll(List.of("include EJS_INCLUDE", "head.ejs EJS_FILE_PATH", "<%# all syntax features %> EJS_BLOCK_COMMENT")));
  }

  @Test
  void braceKeyNameIsTheKeyOfAnEjsType() {
    // findBraceKeyByElementType returns a key name, and TextAttributesKey.find turns that name
    // back into the registered key.
    assertSame(EjsSyntaxHighlighterColors.EQ_EQ_BRACES, TextAttributesKey.find(EjsSyntaxHighlighterColors.findBraceKeyByElementType(EjsTokenTypes.OPEN_EQ_EQ)));
    // A non-brace type and null both yield null.
    assertNull(EjsSyntaxHighlighterColors.findBraceKeyByElementType(EjsTokenTypes.EJS_FILE));
    assertNull(EjsSyntaxHighlighterColors.findBraceKeyByElementType(null));
  }
}
