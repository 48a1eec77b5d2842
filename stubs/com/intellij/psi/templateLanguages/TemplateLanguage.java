// Stand-in for the IDE platform API.
package com.intellij.psi.templateLanguages;

public interface TemplateLanguage {
}
