/*
 * Tests the EJS formatter and its settings page through the host's entry points: text is parsed
 * into a temporary EJS file and reformatted with the given CodeStyleSettings. The Consumer
 * overload starts from defaults and changes only the EJS custom settings, so each assertion
 * isolates one option. The page test walks the Swing tree to find the checkboxes, preview and
 * group titles. It then checks that a click changes only the preview until apply copies the change
 * into the settings.
 */
package com.jetbrains.lang.ejs;

import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.options.Configurable;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CodeStyleSettingsProvider;
import com.jetbrains.lang.ejs.formatter.settings.EjsCustomCodeStyleSettings;
import com.jetbrains.lang.ejs.formatter.settings.EjsLanguageCodeStyleSettingsProvider;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class FormattingTest {
  static String format(String text, CodeStyleSettings settings) {
    // The name a.ejs and EjsLanguage select the EJS parser. The method returns the reformatted
    // text, not the file.
    return CodeStyleManager.reformatText(PsiFileFactory.getInstance(null).createFileFromText("a.ejs", EjsLanguage.INSTANCE, text), settings);
  }

  static String format(String text, Consumer<EjsCustomCodeStyleSettings> change) {
    CodeStyleSettings settings = new CodeStyleSettings();
    // The consumer edits the EJS section of this settings object, so format sees its changes.
    change.accept(settings.getCustomSettings(EjsCustomCodeStyleSettings.class));
    return format(text, settings);
  }

  @Test
  void formatsTagsWithRegisteredFormatter() {
    // Defaults put a space inside every brace and place each statement tag on its own line, while
    // the output tag stays inside its markup.
    assertEquals("<% if (a) { %>\n<p><%= title %></p>\n<% } %>", format("<%if (a) {%><p><%=title%></p><%}%>", new CodeStyleSettings()));
    // The filter opener gets a space after it, each "|" gets a space on both sides, and the ":"
    // after a filter name gets a space only after it.
    assertEquals("<%=: users | map: 'name' | join %>", format("<%=:users|map:'name'|join%>", new CodeStyleSettings()));
    // The whitespace between include and its path collapses to one space.
    assertEquals("<% include a.ejs %>", format("<% include  a.ejs %>", new CodeStyleSettings()));
    // Code that merely starts with "include", and quoted filter arguments, keep their text.
    assertEquals("<% included.push(\"a   b\") %>", format("<% included.push(\"a   b\") %>", new CodeStyleSettings()));
    assertEquals("<%=: names | join: ', ' %>", format("<%=:names|join:', '%>", new CodeStyleSettings()));
    // Turning off only SPACES_WITHIN_EQ_BRACES removes the spaces inside "<%=" alone. The "<%" and
    // "<%==" tags keep theirs, and the statement tag still moves to its own line.
    assertEquals("<%=x%>\n<% y %>\n<%== z %>", format("<%= x %> <% y %><%== z %>", s -> s.SPACES_WITHIN_EQ_BRACES = false));
  }

  @Test
  void spacingFollowsEachBraceOption() {
    // Each brace kind has its own option, and each assertion turns off just one of them.
    assertEquals("<%y%>", format("<% y %>", s -> s.SPACES_WITHIN_BRACES = false));
    assertEquals("<%==z%>", format("<%== z %>", s -> s.SPACES_WITHIN_EQ_EQ_BRACES = false));
    assertEquals("<%%=w%>", format("<%%= w %>", s -> s.SPACES_WITHIN_EQ_GENERATE_BRACES = false));
    // The close brace after a filter takes the filter brace's spacing.
    assertEquals("<%=:a | b%>", format("<%=: a | b %>", s -> s.SPACES_WITHIN_FILTER = false));
    // With a space before the colon and none after it, "get:a, b" becomes "get :a , b": a space is
    // added before both ":" and ",", and only the one after ":" is removed.
    assertEquals("<%=: get :a , b %>", format("<%=: get:a, b %>", s -> {
      s.SPACES_BEFORE_COLON = true;
      s.SPACES_AFTER_COLON = false;
    }));
    // SPACES_WITHIN_CHAIN affects only the "|" separators; the spaces at the brace edges stay.
    assertEquals("<%=: a|b|c %>", format("<%=: a | b | c %>", s -> s.SPACES_WITHIN_CHAIN = false));
    // With default settings, needSpaces returns false for a bare CLOSE type, although every
    // opening brace gets spaces by default.
    assertFalse(new CodeStyleSettings().getCustomSettings(EjsCustomCodeStyleSettings.class).needSpaces(EjsTokenTypes.CLOSE));
  }

  @Test
  void statementTagsGoOnTheirOwnLines() {
    // Two output tags stay inline, one space apart.
    assertEquals("<p><%= a %> <%= b %></p>", format("<p><%= a %><%= b %></p>", new CodeStyleSettings()));
    // Statement tags and comments in one run are split, at most one blank line is kept, markup indentation stays.
    assertEquals("<% a %>\n<%# c %>\n\n  <b>\n<% d %>", format("<% a %><%# c %>\n\n\n  <b><% d %>", new CodeStyleSettings()));
    CodeStyleSettings settings = new CodeStyleSettings();
    // KEEP_LINE_BREAKS is on by default, so the line break and indentation after the opener are
    // kept.
    assertEquals("<%=\n  x %>", format("<%=\n  x %>", settings));
    settings.KEEP_LINE_BREAKS = false;
    // With the option off, the tag is joined onto one line with the usual single spaces.
    assertEquals("<%= x %>", format("<%=\n  x %>", settings));
  }

  @Test
  void codeStylePageEditsPreviewAndApplies() {
    // The assertions below require the first registered code style provider to be the EJS one.
    CodeStyleSettingsProvider provider = Extensions.<CodeStyleSettingsProvider>getExtensions("codeStyleSettingsProvider").get(0);
    CodeStyleSettings settings = new CodeStyleSettings();
    Configurable page = provider.createSettingsPage(settings, new CodeStyleSettings());
    assertEquals("EJS", page.getDisplayName());
    JComponent component = page.createComponent();
    // The page component is a tab pane with a single Spaces tab.
    JTabbedPane tabs = (JTabbedPane)component;
    assertEquals(1, tabs.getTabCount());
    assertEquals("Spaces", tabs.getTitleAt(0));
    List<JCheckBox> boxes = new ArrayList<>();
    List<JTextArea> previews = new ArrayList<>();
    List<String> groups = new ArrayList<>();
    // The walk is depth-first in component order, so boxes.get(1) is the second checkbox the page
    // lays out.
    collect(component, boxes, previews, groups);
    // Eight checkboxes, all under one titled group named Other.
    assertEquals(8, boxes.size());
    assertEquals(List.of("Other"), groups);
    assertEquals("Within output braces", boxes.get(1).getText());
    JTextArea preview = previews.get(0);
    // The preview starts as the spacing sample formatted with default settings, so the page uses
    // the formatter itself to render it.
    assertEquals(format(EjsLanguageCodeStyleSettingsProvider.SPACING_CODE_SAMPLE, new CodeStyleSettings()), preview.getText());
    // Clicking clears "Within output braces", and the preview is reformatted at once without
    // spaces inside "<%=".
    boxes.get(1).doClick();
    assertTrue(preview.getText().contains("<h1><%=title%></h1>"));
    // The click changes only the page's working copy; the settings passed in keep the default
    // until apply.
    assertTrue(settings.getCustomSettings(EjsCustomCodeStyleSettings.class).SPACES_WITHIN_EQ_BRACES);
    page.apply();
    assertFalse(settings.getCustomSettings(EjsCustomCodeStyleSettings.class).SPACES_WITHIN_EQ_BRACES);
    // After apply, the live settings format output tags with no inner spaces.
    assertEquals("<%=x%>", format("<%= x %>", settings));
  }

  /**
   * A panel with a titled border counts as a group, and its children are still searched.
   */
  private static void collect(Component component, List<JCheckBox> boxes, List<JTextArea> previews, List<String> groups) {
    if (component instanceof JCheckBox) boxes.add((JCheckBox)component);
    if (component instanceof JTextArea) previews.add((JTextArea)component);
    if (component instanceof JPanel && ((JPanel)component).getBorder() instanceof TitledBorder) {
      groups.add(((TitledBorder)((JPanel)component).getBorder()).getTitle());
    }
    if (component instanceof Container) {
      for (Component child : ((Container)component).getComponents()) collect(child, boxes, previews, groups);
    }
  }
}
