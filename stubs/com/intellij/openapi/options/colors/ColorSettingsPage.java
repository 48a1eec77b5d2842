// Stand-in for the IDE platform API: a colour settings page.
package com.intellij.openapi.options.colors;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;

import java.util.Map;

import javax.swing.Icon;

/**
 * Unlike the platform interface, it has no getColorDescriptors method.
 */
public interface ColorSettingsPage {
  String getDisplayName();

  Icon getIcon();

  SyntaxHighlighter getHighlighter();

  Map<String, TextAttributesKey> getAdditionalHighlightingTagToDescriptorMap();

  AttributesDescriptor[] getAttributeDescriptors();

  String getDemoText();
}
