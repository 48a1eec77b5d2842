/*
 * Checks EJS support at project level: include paths resolving to files, delimiters held per
 * project and used by the parser, reparsing after a delimiter change, the structure view, the
 * filter-name list and the table of open braces. write() saves a file under the JUnit temporary
 * folder and, on its first call, creates the Project rooted there, so a test must write a file
 * before it uses project. tree() prints a file's parsed tree with DebugUtil, and tests search that
 * text for node types with their offset ranges.
 */
package com.jetbrains.lang.ejs;

import com.intellij.ide.structureView.impl.StructureViewComposite;
import com.intellij.lang.PsiStructureViewFactory;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.DebugUtil;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;
import com.jetbrains.lang.ejs.util.EjsUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class ProjectServicesTest {
  @TempDir
  Path dir;

  private Project project;

  private VirtualFile write(String path, String text) throws Exception {
    Files.createDirectories(dir.resolve(path).getParent());
    Files.writeString(dir.resolve(path), text);
    // JUnit makes a new test instance and temporary folder for each test method, so project starts
    // null in every test and later writes reuse the Project made here.
    if (project == null) project = new Project(new VirtualFile(dir.toFile()));
    return new VirtualFile(dir.resolve(path).toFile());
  }

  private String tree(VirtualFile file) {
    return DebugUtil.treeToString(PsiManager.getInstance(project).findFile(file).getNode());
  }

  @Test
  void includePathPartsResolveToFiles() throws Exception {
    write("views/partials/head.ejs", "<title>");
    VirtualFile index = write("views/index.ejs", "<% include partials/head.ejs %><% include partials/gone.ejs %>");
    PsiFile file = PsiManager.getInstance(project).findFile(index);
    // The root's first child is the first include block; child 2 of it, then child 2 of that, is
    // the path element, which carries one reference per path segment.
    PsiElement path = file.getNode().getFirstChildNode().getChildren()[2].getChildren()[2].getPsi();
    PsiReference[] references = path.getReferences();
    assertEquals("partials", references[0].getCanonicalText());
    // "partials" resolves against the folder of index.ejs, so it gives views/partials; the next
    // segment gives the file head.ejs inside it.
    assertEquals(dir.resolve("views/partials").toString(), ((PsiFileSystemItem)references[0].resolve()).getVirtualFile().getPath());
    assertEquals(dir.resolve("views/partials/head.ejs").toString(), ((PsiFileSystemItem)references[1].resolve()).getVirtualFile().getPath());
    // The same position in the second include block; gone.ejs was never written, so its file
    // segment resolves to null.
    PsiElement missing = file.getNode().getChildren()[1].getChildren()[2].getChildren()[2].getPsi();
    assertNull(missing.getReferences()[1].resolve());
  }

  @Test
  void delimitersAreKeptPerProject() throws Exception {
    VirtualFile file = write("a.ejs", "{{= x }}<% y %>");
    // With nothing set, a null project gets the default open delimiter.
    assertEquals("<%", EjsUtils.getDelimiters(null).first);
    EjsUtils.setDelimiters(null, "{{", "}}");
    EjsUtils.setDelimiters(project, "{{", "}}");
    assertEquals("}}", EjsUtils.getDelimiters(project).second);
    ApplicationManager.getApplication().setUnitTestMode(true);
    try {
      // Unit-test mode reads the project's user data, which is still empty.
      assertEquals("<%", EjsUtils.getDelimiters(project).first);
      EjsUtils.setDelimiters(project, "[[", "]]");
      assertEquals("[[", EjsUtils.getDelimiters(project).first);
    }
    finally {
      ApplicationManager.getApplication().setUnitTestMode(false);
    }
    // Back in normal mode the project reads "{{" again, so the "[[" set in unit-test mode did not
    // change the value that normal mode reads.
    assertEquals("{{", EjsUtils.getDelimiters(project).first);
    String tree = tree(file);
    // "{{= x }}" is 8 characters, so the pair spans 0 to 8 with its "{{=" opener at 0 to 3; "<% y
    // %>" at 8 to 15 is no longer a delimiter and stays outer content.
    assertTrue(tree.contains("  PAIR_OF_BRACES(0,8)\n    OPEN_EQ(0,3)\n"));
    assertTrue(tree.contains("  OUTER_CONTENT(8,15) '<% y %>'\n"));
  }

  @Test
  void reparseUsesNewDelimitersForTheProjectsEjsFiles() throws Exception {
    VirtualFile a = write("a.ejs", "{{ x }}");
    VirtualFile b = write("sub/b.ejs", "{{= y }}");
    write("c.html", "{{ z }}");
    PsiFile before = PsiManager.getInstance(project).findFile(b);
    // This first parse uses the default delimiters, so "{{ x }}" forms no pair.
    assertFalse(tree(a).contains("PAIR_OF_BRACES"));
    EjsUtils.setDelimiters(project, "{{", "}}");
    // Changing the delimiters alone keeps b's cached PsiFile; only reparseProjectFiles rebuilds
    // the trees, including b's in a subfolder.
    assertSame(before, PsiManager.getInstance(project).findFile(b));
    EjsUtils.reparseProjectFiles(project);
    assertTrue(tree(a).contains("PAIR_OF_BRACES"));
    assertTrue(tree(b).contains("OPEN_EQ(0,3) '{{='"));
  }

  @Test
  void structureViewHasNoEjsMainView() throws Exception {
    VirtualFile virtualFile = write("a.ejs", "<% x %>");
    PsiFile file = PsiManager.getInstance(project).findFile(virtualFile);
    PsiStructureViewFactory factory = Extensions.forLanguage("lang.psiStructureViewFactory", EjsLanguage.INSTANCE);
    StructureViewComposite view = factory.getStructureViewBuilder(file).createStructureView(null, project);
    // Zero descriptors means no main view was made for the EJS file.
    assertEquals(0, view.getStructureViews().length);
  }

  @Test
  void filterNamesAreTheParsersAndReadOnly() {
    List<String> names = EjsUtils.getFilterNames();
    assertEquals(22, names.size());
    assertTrue(names.containsAll(List.of("first", "sort_by", "truncate_words", "get")));
    // The list rejects set, so callers cannot change the names through it.
    assertThrows(UnsupportedOperationException.class, () -> names.set(0, "x"));
  }

  @Test
  void openDelimiterEndingInEqualsKeepsGeneratorDistinct() throws Exception {
    write("a.ejs", "");
    EjsUtils.setDelimiters(project, "<=", "=>");
    List<Pair<String, IElementType>> braces = EjsUtils.getOpenBracesInfo(project);
    // Entry 0 is the open delimiter followed by "%=" and typed OPEN_EQ_GENERATOR; with "<=" it is
    // "<=%=", which differs from entry 1, "<===", and with the default "<%" it is "<%%=".
    assertEquals("<=%=", braces.get(0).first);
    assertSame(EjsTokenTypes.OPEN_EQ_GENERATOR, braces.get(0).second);
    assertEquals("<===", braces.get(1).first);
    assertEquals("<%%=", EjsUtils.getOpenBracesInfo(null).get(0).first);
  }
}
