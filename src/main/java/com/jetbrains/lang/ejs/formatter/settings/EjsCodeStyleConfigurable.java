/*
 * Supplies the EJS code style page: the configurable hands the edited settings and their clone to
 * the base class under the bundle's display name. It builds a tabbed panel for the EJS language
 * that shows only a spaces tab.
 */
package com.jetbrains.lang.ejs.formatter.settings;

import com.intellij.application.options.CodeStyleAbstractConfigurable;
import com.intellij.application.options.CodeStyleAbstractPanel;
import com.intellij.application.options.TabbedLanguageCodeStylePanel;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.jetbrains.lang.ejs.EjsBundle;
import com.jetbrains.lang.ejs.EjsLanguage;

import org.jetbrains.annotations.Nullable;

public class EjsCodeStyleConfigurable extends CodeStyleAbstractConfigurable {
    public EjsCodeStyleConfigurable(CodeStyleSettings settings, CodeStyleSettings cloneSettings) {
        super(settings, cloneSettings, EjsBundle.message("ejs.name"));
    }

    @Override
    protected CodeStyleAbstractPanel createPanel(final CodeStyleSettings settings) {
        // The panel gets the configurable's current settings first and the settings passed in by
        // the base class second.
        return new EjsCodeStyleMainPanel(getCurrentSettings(), settings);
    }

    @Nullable
    public String getHelpTopic() {
        // A null return means the page has no help topic.
        return null;
    }

    private static class EjsCodeStyleMainPanel extends TabbedLanguageCodeStylePanel {
        protected EjsCodeStyleMainPanel(CodeStyleSettings currentSettings, CodeStyleSettings settings) {
            super(EjsLanguage.INSTANCE, currentSettings, settings);
        }

        @Override
        protected void initTabs(CodeStyleSettings settings) {
            // Only the spaces tab is added, so the page offers no other tabs.
            addSpacesTab(settings);
        }
    }
}
