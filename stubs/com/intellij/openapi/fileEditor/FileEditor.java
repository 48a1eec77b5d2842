// Stand-in for the IDE platform API.
package com.intellij.openapi.fileEditor;

public interface FileEditor {
}
