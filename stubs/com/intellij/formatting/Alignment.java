// Stand-in for the IDE platform API.
package com.intellij.formatting;

/**
 * This stub is a plain empty class; the platform Alignment is abstract and made through
 * createAlignment.
 */
public class Alignment {
}
