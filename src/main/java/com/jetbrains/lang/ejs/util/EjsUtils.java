/*
 * Stores per-project EJS delimiters and derives from them the opening, filter, closing and comment
 * delimiter strings, each paired with its token type. Delimiters are read from project properties
 * in normal runs, from project user data in unit-test mode, and fall back to "<%" and "%>" when
 * there is no project or no stored value. setDelimiters writes to the same store that
 * getDelimiters reads, and reparseProjectFiles then collects the project's EJS files in a
 * background task and reparses them on the event thread so their trees are rebuilt. A fixed list
 * of filter names is also exposed read-only.
 */
package com.jetbrains.lang.ejs.util;

import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentIterator;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.util.FileContentUtil;
import com.intellij.util.indexing.FileBasedIndex;
import com.jetbrains.lang.ejs.EjsBundle;
import com.jetbrains.lang.ejs.file.EjsFileType;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EjsUtils {

  private static final String OPEN_DELIMITER_KEY = "ejs.open.delimiter";
  private static final String CLOSE_DELIMITER_KEY = "ejs.close.delimiter";
  /**
   * Used in place of the persistent properties while in unit-test mode.
   */
  private static final Key<Pair<String, String>> DELIMITERS_KEY = Key.create("ejs.test.delimiters");

  private static final List<String> myFilterNames = Arrays.asList("first", "last", "capitalize", "downcase",
      "upcase", "sort", "sort_by", "size", "length", "plus",
      "minus", "times", "divided_by", "join", "truncate", "truncate_words", "replace",
      "prepend", "append", "map", "reverse", "get");

  @NotNull
  public static List<Pair<String, IElementType>> getOpenBracesInfo(@Nullable final Project project) {
    final Pair<String, String> delimiters = getDelimiters(project);
    final String leftDelimiter = delimiters.first;
    // With the default "<%" this is "%", giving the generator prefix "<%%="; a delimiter ending in
    // "=", such as "{{=", uses "%" instead, giving "{{=%=". An empty open delimiter makes
    // substring throw.
    String lastLeftChar = leftDelimiter.substring(leftDelimiter.length() - 1);

    if ("=".equals(lastLeftChar)) {
      lastLeftChar = "%";
    }

    // Every entry begins with the plain delimiter and they run from longer to shorter forms, so a
    // caller scanning in order meets "<%%=" and "<%==" before "<%=" and "<%". Both "=" and "-" map
    // to OPEN_EQ.
    return Arrays.asList(
        Pair.create(leftDelimiter + lastLeftChar + "=", EjsTokenTypes.OPEN_EQ_GENERATOR),
        Pair.create(leftDelimiter + "==", EjsTokenTypes.OPEN_EQ_EQ),
        Pair.create(leftDelimiter + "=", EjsTokenTypes.OPEN_EQ),
        Pair.create(leftDelimiter + "-", EjsTokenTypes.OPEN_EQ),   // <%- code %>
        Pair.create(leftDelimiter, EjsTokenTypes.OPEN));           // <% code %>
  }

  @NotNull
  public static Pair<String, IElementType> getFilterBraceInfo(@Nullable final Project project) {
    final Pair<String, String> delimiters = getDelimiters(project);
    // With default delimiters this is "<%=:".
    return Pair.create(delimiters.first + "=:", EjsTokenTypes.OPEN_FILTER);
  }


  @NotNull
  public static Pair<String, IElementType> getCloseBraceInfo(@Nullable final Project project) {
    final Pair<String, String> delimiters = getDelimiters(project);
    return Pair.create(delimiters.second, EjsTokenTypes.CLOSE);
  }

  @NotNull
  public static Pair<String, IElementType> getCommentBraceInfo(@Nullable final Project project) {
    final Pair<String, String> delimiters = getDelimiters(project);
    // With default delimiters this is "<%#".
    return Pair.create(delimiters.first + "#", EjsTokenTypes.BLOCK_COMMENT);
  }

  @NotNull
  public static Pair<String, String> getDelimiters(@Nullable final Project project) {
    String defaultOpenDelimiter = "<%";
    String defaultCloseDelimiter = "%>";

    if (project == null) {
      return Pair.create(defaultOpenDelimiter, defaultCloseDelimiter);
    }

    // Checked before the properties, so tests never read stored project settings.
    if (ApplicationManager.getApplication().isUnitTestMode()) {
      final Pair<String, String> userData = project.getUserData(DELIMITERS_KEY);
      return userData != null ? userData : Pair.create(defaultOpenDelimiter, defaultCloseDelimiter);
    }

    final PropertiesComponent propertiesComponent = PropertiesComponent.getInstance(project);
    // Each key falls back on its own, so a stored open delimiter can pair with the default close
    // delimiter.
    return Pair.create(propertiesComponent.getValue(OPEN_DELIMITER_KEY, defaultOpenDelimiter),
                       propertiesComponent.getValue(CLOSE_DELIMITER_KEY, defaultCloseDelimiter));
  }

  /**
   * A null project stores nothing, which matches getDelimiters returning the defaults for null.
   */
  public static void setDelimiters(@Nullable final Project project, @Nls final String openDelimiter, @Nls final String closeDelimiter) {
    if (project == null) {
      return;
    }

    if (ApplicationManager.getApplication().isUnitTestMode()) {
      project.putUserData(DELIMITERS_KEY, Pair.create(openDelimiter, closeDelimiter));
    }
    else {
      final PropertiesComponent propertiesComponent = PropertiesComponent.getInstance(project);

      propertiesComponent.setValue(OPEN_DELIMITER_KEY, openDelimiter);
      propertiesComponent.setValue(CLOSE_DELIMITER_KEY, closeDelimiter);
    }
  }

  /**
   * Rejects a null project at once with an IllegalArgumentException naming the first parameter.
   */
  public static void reparseProjectFiles(@NotNull final Project project) {
    if (project == null) {
      throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter of %s.%s must not be null", "0", "com/jetbrains/lang/ejs/util/EjsUtils", "reparseProjectFiles"));
    }

    // The false argument makes the task non-cancellable.
    final Task.Backgroundable task = new Task.Backgroundable(project, EjsBundle.message("ejs.project.reparsing"), false) {
      public void run(@NotNull final ProgressIndicator indicator) {
        if (indicator == null) {
          throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter of %s.%s must not be null", "0", "com/jetbrains/lang/ejs/util/EjsUtils$1", "run"));
        }

        final Collection<VirtualFile> ejsFiles = new ArrayList<VirtualFile>();
        final VirtualFile baseDir = project.getBaseDir();

        // Without a base directory no files are collected, but the reparse below still runs with
        // the empty list.
        if (baseDir != null) {
          FileBasedIndex.getInstance().iterateIndexableFiles(new ContentIterator() {
            public boolean processFile(VirtualFile file) {
              if (EjsFileType.INSTANCE == file.getFileType()) {
                ejsFiles.add(file);
              }
              // Returning true keeps the iteration going over all indexable files.
              return true;
            }
          }, project, indicator);
        }

        // invokeAndWait blocks the background thread until the reparse finishes; NON_MODAL means
        // it runs only when no modal dialog is open.
        ApplicationManager.getApplication().invokeAndWait(new Runnable() {
          @Override
          public void run() {
            // The third argument also includes open files, except for the default project.
            FileContentUtil.reparseFiles(project, ejsFiles, !project.isDefault());
          }
        }, ModalityState.NON_MODAL);
      }
    };

    ProgressManager.getInstance().run(task);
  }

  /**
   * Callers get a read-only view and cannot change the shared list.
   */
  public static List<String> getFilterNames() {
    return Collections.unmodifiableList(myFilterNames);
  }
}
