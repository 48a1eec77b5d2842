// Stand-in for the IDE platform API: runs tasks here, with an indicator.
package com.intellij.openapi.progress;

public class ProgressManager {
  public static ProgressManager getInstance() {
    return new ProgressManager();
  }

  public void run(Task task) {
    // Runs synchronously, unlike platform background tasks.
    task.run(new ProgressIndicator() {});
  }
}
