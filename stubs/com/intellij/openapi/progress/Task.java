// Stand-in for the IDE platform API: a task run with a progress indicator.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public abstract class Task {
  public abstract void run(ProgressIndicator indicator);

  public abstract static class Backgroundable extends Task {
    /**
     * The arguments are ignored here, while the platform shows the title.
     */
    public Backgroundable(Project project, String title, boolean canBeCancelled) {
    }
  }
}
