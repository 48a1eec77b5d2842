// Stand-in for the IDE platform API: a file or folder on the local disk.
package com.intellij.openapi.vfs;

import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.fileTypes.LanguageFileType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class VirtualFile {
  private final File myFile;

  public VirtualFile(File file) {
    myFile = file.getAbsoluteFile();
  }

  public String getName() {
    return myFile.getName();
  }

  public String getPath() {
    return myFile.getPath();
  }

  public boolean isDirectory() {
    return myFile.isDirectory();
  }

  public VirtualFile getParent() {
    File parent = myFile.getParentFile();
    return parent == null ? null : new VirtualFile(parent);
  }

  public VirtualFile[] getChildren() {
    File[] files = myFile.listFiles();
    if (files == null) return new VirtualFile[0];
    Arrays.sort(files);
    return Arrays.stream(files).map(VirtualFile::new).toArray(VirtualFile[]::new);
  }

  public VirtualFile findFileByRelativePath(String relativePath) {
    File file = new File(myFile, relativePath);
    return file.exists() ? new VirtualFile(file.toPath().normalize().toFile()) : null;
  }

  public String loadText() throws IOException {
    return Files.readString(myFile.toPath());
  }

  public LanguageFileType getFileType() {
    String name = getName();
    // A folder, a name without a dot or an unmatched extension gives null here, where the platform
    // gives a non-null unknown file type.
    if (isDirectory() || !name.contains(".")) return null;
    String extension = name.substring(name.lastIndexOf('.') + 1);
    for (Extensions.Extension fileType : Extensions.getAll()) {
      if (fileType.point.equals("fileType")
          && Arrays.asList(fileType.attributes.getOrDefault("extensions", "").split(";")).contains(extension)) {
        return (LanguageFileType)fileType.instance;
      }
    }
    return null;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof VirtualFile && ((VirtualFile)o).myFile.equals(myFile);
  }

  @Override
  public int hashCode() {
    return myFile.hashCode();
  }
}
