/*
 * Registers the EJS code style with the platform: it names the page from the bundle, creates the
 * custom EJS settings object inside each settings container, and builds the settings page from the
 * edited and original settings.
 */
package com.jetbrains.lang.ejs.formatter.settings;

import com.intellij.openapi.options.Configurable;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CodeStyleSettingsProvider;
import com.intellij.psi.codeStyle.CustomCodeStyleSettings;
import com.jetbrains.lang.ejs.EjsBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EjsCodeStyleSettingsProvider extends CodeStyleSettingsProvider {

    @Override
    public String getConfigurableDisplayName() {
        return EjsBundle.message("ejs.name");
    }

    @Nullable
    @Override
    public CustomCodeStyleSettings createCustomSettings(CodeStyleSettings settings) {
        // Each container gets its own settings object, so changes stay with the container they
        // were made in.
        return new EjsCustomCodeStyleSettings(settings);
    }

    @NotNull
    @Override
    public Configurable createSettingsPage(CodeStyleSettings settings, CodeStyleSettings originalSettings) {
        // The edited settings go first and the original settings become the configurable's clone
        // argument.
        return new EjsCodeStyleConfigurable(settings, originalSettings);
    }
}
