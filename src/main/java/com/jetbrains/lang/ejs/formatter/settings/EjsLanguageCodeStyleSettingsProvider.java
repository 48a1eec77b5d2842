/*
 * Describes EJS to the platform's code style UI: it ties the settings to the EJS language,
 * supplies a sample template for the spacing preview and lists the custom spacing options. The
 * platform calls getCodeSample and customizeSettings once per settings type. Both act only for
 * SPACING_SETTINGS, and the options they show are fields of EjsCustomCodeStyleSettings looked up
 * by name.
 */
package com.jetbrains.lang.ejs.formatter.settings;

import com.intellij.lang.Language;
import com.intellij.psi.codeStyle.CodeStyleSettingsCustomizable;
import com.intellij.psi.codeStyle.LanguageCodeStyleSettingsProvider;
import com.jetbrains.lang.ejs.EjsBundle;
import com.jetbrains.lang.ejs.EjsLanguage;

import org.jetbrains.annotations.NotNull;

public class EjsLanguageCodeStyleSettingsProvider extends LanguageCodeStyleSettingsProvider {
    /**
     * The sample has a block comment and one of each delimiter kind that needSpaces handles:
     * plain, equals, double equals, generator and filter. The filter line also carries a colon and
     * a pipe chain, so every spacing option has visible text in the preview.
     */
    public static final String SPACING_CODE_SAMPLE =
            "<%# all syntax features %>\n" +
                    "<% if (title) { %>\n" +
                    "    <h1><%= title %></h1>\n" +
                    "<% } %>\n" +
                    "<p><%=: users | map:'name' | join %></p>\n" +
                    "<ul>\n" +
                    "    <li>Escaped value <%= value %></li>\n" +
                    "    <li>Unescaped value <%== value %></li>\n" +
                    "    <li>Generated escaped tag <%%= value %></li>\n" +
                    "</ul>";

    @NotNull
    @Override
    public Language getLanguage() {
        return EjsLanguage.INSTANCE;
    }

    @Override
    public String getCodeSample(@NotNull SettingsType settingsType) {
        if (settingsType == SettingsType.SPACING_SETTINGS) {
            return SPACING_CODE_SAMPLE;
        }
        // Other settings types get no sample.
        return null;
    }

    @Override
    public void customizeSettings(@NotNull CodeStyleSettingsCustomizable consumer, @NotNull SettingsType settingsType) {
        // The base class runs first. The early return then keeps the EJS options off every panel
        // other than spacing.
        super.customizeSettings(consumer, settingsType);
        if (settingsType != SettingsType.SPACING_SETTINGS) return;
        // Each option names its field as a string, so renaming a field in
        // EjsCustomCodeStyleSettings needs the same change here. All eight options appear in the
        // SPACES_OTHER group with labels from the bundle.
        consumer.showCustomOption(EjsCustomCodeStyleSettings.class, "SPACES_WITHIN_BRACES",
                EjsBundle.message("ejs.style.spaces.within.braces"), CodeStyleSettingsCustomizable.SPACES_OTHER);
        consumer.showCustomOption(EjsCustomCodeStyleSettings.class, "SPACES_WITHIN_EQ_BRACES",
                EjsBundle.message("ejs.style.spaces.within.eq.braces"), CodeStyleSettingsCustomizable.SPACES_OTHER);
        consumer.showCustomOption(EjsCustomCodeStyleSettings.class, "SPACES_WITHIN_EQ_EQ_BRACES",
                EjsBundle.message("ejs.style.spaces.within.eq.eq.braces"), CodeStyleSettingsCustomizable.SPACES_OTHER);
        consumer.showCustomOption(EjsCustomCodeStyleSettings.class, "SPACES_WITHIN_EQ_GENERATE_BRACES",
                EjsBundle.message("ejs.style.spaces.within.eq.generate.braces"), CodeStyleSettingsCustomizable.SPACES_OTHER);
        consumer.showCustomOption(EjsCustomCodeStyleSettings.class, "SPACES_WITHIN_FILTER",
                EjsBundle.message("ejs.style.spaces.within.filter.braces"), CodeStyleSettingsCustomizable.SPACES_OTHER);
        consumer.showCustomOption(EjsCustomCodeStyleSettings.class, "SPACES_BEFORE_COLON",
                EjsBundle.message("ejs.style.spaces.before.colon"), CodeStyleSettingsCustomizable.SPACES_OTHER);
        consumer.showCustomOption(EjsCustomCodeStyleSettings.class, "SPACES_AFTER_COLON",
                EjsBundle.message("ejs.style.spaces.after.colon"), CodeStyleSettingsCustomizable.SPACES_OTHER);
        consumer.showCustomOption(EjsCustomCodeStyleSettings.class, "SPACES_WITHIN_CHAIN",
                EjsBundle.message("ejs.style.spaces.within.chain"), CodeStyleSettingsCustomizable.SPACES_OTHER);
    }
}
