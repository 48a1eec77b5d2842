/*
 * Builds the EJS page in the color settings: it lists the editable text attributes, gives the demo
 * text and the highlighter that colors it, and maps markup tags in the demo to keys. The demo is
 * plain EJS wrapped in those tags. Spans inside a tag take the mapped key, while untagged text
 * such as the include line and the comment is colored only by the highlighter from getHighlighter.
 * HTML tags in the demo are built by two helpers that wrap each part in the tag and tag_name
 * markers.
 */
package com.jetbrains.lang.ejs.highlight;

import com.intellij.openapi.editor.XmlHighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.options.colors.AttributesDescriptor;
import com.intellij.openapi.options.colors.ColorDescriptor;
import com.intellij.openapi.options.colors.ColorSettingsPage;
import com.jetbrains.lang.ejs.EjsBundle;
import com.jetbrains.lang.ejs.EjsIcons;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EjsColorSettingsPage implements ColorSettingsPage {
    /**
     * One entry per EJS key, each pairing a bundle label with a key from
     * EjsSyntaxHighlighterColors. The comment, include and file path keys are here too, although
     * the demo gives them no tag.
     */
    private static final AttributesDescriptor[] ATTRS = new AttributesDescriptor[]{
            new AttributesDescriptor(
                    EjsBundle.message("ejs.color.settings.description.block.comment"),
                    EjsSyntaxHighlighterColors.BLOCK_COMMENT),
            new AttributesDescriptor(
                    EjsBundle.message("ejs.color.settings.description.braces"),
                    EjsSyntaxHighlighterColors.BRACES),
            new AttributesDescriptor(
                    EjsBundle.message("ejs.color.settings.description.eq.braces"),
                    EjsSyntaxHighlighterColors.EQ_BRACES),
            new AttributesDescriptor(
                    EjsBundle.message("ejs.color.settings.description.eq.eq.braces"),
                    EjsSyntaxHighlighterColors.EQ_EQ_BRACES),
            new AttributesDescriptor(
                    EjsBundle.message("ejs.color.settings.description.eq.generator.braces"),
                    EjsSyntaxHighlighterColors.EQ_GENERATOR_BRACES),
            new AttributesDescriptor(
                    EjsBundle.message("ejs.color.settings.description.filter.braces"),
                    EjsSyntaxHighlighterColors.OPEN_FILTER_BRACES),
            new AttributesDescriptor(
                    EjsBundle.message("ejs.color.settings.description.include"),
                    EjsSyntaxHighlighterColors.INCLUDE),
            new AttributesDescriptor(
                    EjsBundle.message("ejs.color.settings.description.file.path"),
                    EjsSyntaxHighlighterColors.FILE_PATH),
    };

    /**
     * Every tag name used in getDemoText needs an entry in this map, which maps that name to the
     * key for the marked span.
     */
    @NonNls
    private static final Map<String, TextAttributesKey> ourTags = new HashMap<>();

    static {
        // Each delimiter kind gets its own tag, so the demo shows the five brace keys apart even
        // though they share a fallback color.
        ourTags.put("simple_braces", EjsSyntaxHighlighterColors.BRACES);
        ourTags.put("eq", EjsSyntaxHighlighterColors.EQ_BRACES);
        ourTags.put("eq_eq", EjsSyntaxHighlighterColors.EQ_EQ_BRACES);
        ourTags.put("eq_generator", EjsSyntaxHighlighterColors.EQ_GENERATOR_BRACES);
        ourTags.put("filter", EjsSyntaxHighlighterColors.OPEN_FILTER_BRACES);

        // These two keys come from the XML colors and are not in ATTRS, so they color the demo's
        // HTML without being offered on this page.
        ourTags.put("tag", XmlHighlighterColors.HTML_TAG);
        ourTags.put("tag_name", XmlHighlighterColors.HTML_TAG_NAME);
    }

    @NotNull
    public String getDisplayName() {
        return EjsBundle.message("ejs.name");
    }

    @Nullable
    public Icon getIcon() {
        return EjsIcons.EJS;
    }

    @NotNull
    public SyntaxHighlighter getHighlighter() {
        return new EjsHighlighter(null);
    }

    @Nullable
    public Map<String, TextAttributesKey> getAdditionalHighlightingTagToDescriptorMap() {
        return ourTags;
    }

    @NotNull
    public AttributesDescriptor[] getAttributeDescriptors() {
        return ATTRS;
    }

    @NotNull
    public ColorDescriptor[] getColorDescriptors() {
        // There are no plain color entries; every option on this page is a text attribute key.
        return ColorDescriptor.EMPTY_ARRAY;
    }

    @NotNull
    public String getDemoText() {
        // Both halves of a delimiter pair are wrapped in the tag of the opening kind. For example,
        // <eq><%=</eq> and <eq>%></eq> both take EQ_BRACES, so a closing %> is colored like its
        // opening.
        return ("<% include head.ejs %>\n" +
                "<%# all syntax features %>\n" +
                getOpenHtmlTag("p") +
                "<filter><%=:</filter> users | map:'name' | join <filter>%></filter>" +
                getCloseHtmlTag("p") + "\n" +
                "<simple_braces><%</simple_braces> if (title) { <simple_braces>%></simple_braces>\n" +
                "    " + getOpenHtmlTag("h1") + "<eq><%=</eq> title <eq>%></eq>" + getCloseHtmlTag("h1") + "\n" +
                "<simple_braces><%</simple_braces> } <simple_braces>%></simple_braces>\n" +
                getOpenHtmlTag("ul") + "\n" +
                "    " + getOpenHtmlTag("li") + "Escaped value <eq><%=</eq> value <eq>%></eq>" + getCloseHtmlTag("li") + "\n" +
                "    " + getOpenHtmlTag("li") + "Unescaped value <eq_eq><%==</eq_eq> value <eq_eq>%></eq_eq>" + getCloseHtmlTag("li") + "\n" +
                "    " + getOpenHtmlTag("li") + "Generated escaped tag <eq_generator><%%=</eq_generator> value <eq_generator>%></eq_generator>" + getCloseHtmlTag("li") + "\n" +
                getCloseHtmlTag("ul"));
    }

    /**
     * For p, this yields <tag><</tag><tag_name>p</tag_name><tag>></tag>, coloring the brackets as
     * HTML_TAG and the name as HTML_TAG_NAME.
     */
    private static String getOpenHtmlTag(String tagName) {
        return "<tag><</tag><tag_name>" + tagName + "</tag_name><tag>></tag>";
    }

    private static String getCloseHtmlTag(String tagName) {
        // Same as the opening form, with </ as the first bracket.
        return "<tag></</tag><tag_name>" + tagName + "</tag_name><tag>></tag>";
    }
}
