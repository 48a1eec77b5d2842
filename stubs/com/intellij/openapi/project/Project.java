// Stand-in for the IDE platform API: a project on a base folder, with user data.
package com.intellij.openapi.project;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class Project {
  private final VirtualFile myBaseDir;
  private final Map<Key<?>, Object> myUserData = new ConcurrentHashMap<>();

  public Project(VirtualFile baseDir) {
    myBaseDir = baseDir;
  }

  public VirtualFile getBaseDir() {
    return myBaseDir;
  }

  public boolean isDefault() {
    // Always false here, so there is no default project.
    return false;
  }

  @SuppressWarnings("unchecked")
  public <T> T getUserData(Key<T> key) {
    return (T)myUserData.get(key);
  }

  public <T> void putUserData(Key<T> key, T value) {
    myUserData.put(key, value);
  }
}
