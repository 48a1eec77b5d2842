// Stand-in for the IDE platform API: the colour keys of HTML tags.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.colors.TextAttributesKey;

import static com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey;

public interface XmlHighlighterColors {
  TextAttributesKey HTML_TAG = createTextAttributesKey("HTML_TAG");
  TextAttributesKey HTML_TAG_NAME = createTextAttributesKey("HTML_TAG_NAME");
}
