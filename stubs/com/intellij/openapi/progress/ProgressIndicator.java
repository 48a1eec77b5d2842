// Stand-in for the IDE platform API.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
}
