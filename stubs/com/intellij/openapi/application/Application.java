// Stand-in for the IDE platform API: the running application.
package com.intellij.openapi.application;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

public class Application {
  private boolean myUnitTestMode;

  public boolean isUnitTestMode() {
    return myUnitTestMode;
  }

  public void setUnitTestMode(boolean unitTestMode) {
    myUnitTestMode = unitTestMode;
  }

  /**
   * Runs the runnable on the event thread and waits for it.
   */
  public void invokeAndWait(Runnable runnable, ModalityState modalityState) {
    // The modality state is ignored here, while the platform queues the runnable under that state.
    if (EventQueue.isDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      EventQueue.invokeAndWait(runnable);
    }
    catch (InterruptedException | InvocationTargetException e) {
      throw new IllegalStateException(e);
    }
  }
}
