/*
 * Runs the EJS plug-in from the command line. main picks a command from the first argument and
 * opens the named file through the host's VirtualFile, Project and PsiManager. It then hands the
 * PsiFile, or the extensions looked up by name, to one printing routine. Every opened file first
 * prints a header line with its file type. The highlight and colors commands share printToken and
 * keyNames, so both print tokens as "(start,end) TYPE 'text' [keys]". The delimiters command
 * prints every indexable file's tree, changes the project's delimiters, reparses, and prints the
 * trees again.
 */
import com.intellij.ide.structureView.impl.StructureViewComposite;
import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiStructureViewFactory;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.colors.AttributesDescriptor;
import com.intellij.openapi.options.colors.ColorSettingsPage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CodeStyleSettingsProvider;
import com.intellij.psi.impl.DebugUtil;
import com.intellij.util.indexing.FileBasedIndex;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;
import com.jetbrains.lang.ejs.util.EjsUtils;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Does the host's part from the command line: opens files as the IDE does and calls the classes
 * that META-INF/plugin.xml registers.
 */
public class EjsExample {
  /**
   * Commands other than colors and codestyle read their operands from args[1] onwards; delimiters
   * also reads args[2] and args[3].
   */
  public static void main(String[] args) throws Exception {
    // Defaulting to the empty string means a bare invocation reaches the default branch, which
    // prints usage and exits with status 2.
    String command = args.length > 0 ? args[0] : "";
    switch (command) {
      case "parse" -> System.out.print(DebugUtil.treeToString(open(args[1]).getNode()));
      case "highlight" -> highlight(open(args[1]));
      // The formatter gets fresh default CodeStyleSettings, so the output shows formatting with no
      // custom options.
      case "format" -> System.out.print(CodeStyleManager.reformatText(open(args[1]), new CodeStyleSettings()));
      case "includes" -> includes(open(args[1]).getNode());
      case "structure" -> structure(open(args[1]));
      case "colors" -> colors();
      case "codestyle" -> codestyle();
      // args[1] is the project root directory, and args[2] and args[3] are the new open and close
      // delimiters.
      case "delimiters" -> delimiters(new Project(new VirtualFile(new File(args[1]))), args[2], args[3]);
      default -> {
        System.err.println("commands: parse FILE | highlight FILE | format FILE | includes FILE | structure FILE | colors | codestyle | delimiters DIR OPEN CLOSE");
        System.exit(2);
      }
    }
  }

  /**
   * The file's parent directory becomes the project root, so each single-file command works in a
   * new project.
   */
  private static PsiFile open(String path) {
    VirtualFile file = new VirtualFile(new File(path));
    return open(new Project(file.getParent()), file);
  }

  /**
   * A null file type stops the program with status 1 before any parsing. The icon is dereferenced
   * for the header, so the type must supply one.
   */
  private static PsiFile open(Project project, VirtualFile file) {
    LanguageFileType type = file.getFileType();
    if (type == null) {
      System.err.println(file.getPath() + ": no registered file type");
      System.exit(1);
    }
    System.out.println("# " + file.getName() + ": " + type.getName() + " (" + type.getDescription() + ", ." + type.getDefaultExtension()
                       + ", icon " + type.getIcon().getIconWidth() + "x" + type.getIcon().getIconHeight() + ")");
    return PsiManager.getInstance(project).findFile(file);
  }

  /**
   * Gets the highlighter for the file's language, project and file, then runs its highlighting
   * lexer over the whole text. A null token type marks the end of the buffer. For "<%= x %>" the
   * first line printed is "(0,3) OPEN_EQ '<%=' [EJS_OPEN_EQ]".
   */
  private static void highlight(PsiFile file) {
    SyntaxHighlighter highlighter = SyntaxHighlighterFactory.getSyntaxHighlighter(file.getFileType().getLanguage(), file.getProject(), file.getVirtualFile());
    Lexer lexer = highlighter.getHighlightingLexer();
    for (lexer.start(file.getText()); lexer.getTokenType() != null; lexer.advance()) {
      printToken(lexer, lexer.getTokenStart(), lexer.getTokenEnd(), keyNames(highlighter.getTokenHighlights(lexer.getTokenType())));
    }
  }

  /**
   * The text is sliced from the lexer's own buffer rather than the file, so colors can print
   * pieces of its tag-stripped text. Newlines are escaped to keep one token per line.
   */
  private static void printToken(Lexer lexer, int start, int end, String keys) {
    String text = lexer.getBufferSequence().subSequence(start, end).toString();
    System.out.println("(" + start + "," + end + ") " + lexer.getTokenType() + " '" + text.replace("\n", "\\n") + "' " + keys);
  }

  /**
   * Produces List.toString form, such as "[EJS_OPEN]", or "[]" for a token with no colour.
   */
  private static String keyNames(TextAttributesKey[] keys) {
    List<String> names = new ArrayList<>();
    for (TextAttributesKey key : keys) names.add(key.getExternalName());
    return names.toString();
  }

  /**
   * Walks the AST depth-first. Only composite FILE_PATH nodes are reported, because the parser
   * wraps a FILE_PATH leaf inside each one; reporting leaves too would print every path twice.
   */
  private static void includes(ASTNode node) {
    if (node.getElementType() == EjsTokenTypes.FILE_PATH && !node.isLeaf()) {
      System.out.println("path '" + node.getText() + "'");
      for (PsiReference reference : node.getPsi().getReferences()) {
        // resolve may return null. A non-null target is cast to PsiFileSystemItem, so any other
        // kind of target would throw ClassCastException.
        PsiElement target = reference.resolve();
        System.out.println("  " + reference.getCanonicalText() + " -> "
                           + (target == null ? "unresolved" : ((PsiFileSystemItem)target).getVirtualFile().getPath()));
      }
    }
    // The recursion also visits the children of a reported path.
    for (ASTNode child : node.getChildren()) includes(child);
  }

  /**
   * Finds the structure view factory for the file's language through the extension name and
   * reports only how many views the composite holds. The editor argument is null.
   */
  private static void structure(PsiFile file) {
    PsiStructureViewFactory factory = Extensions.forLanguage("lang.psiStructureViewFactory", file.getFileType().getLanguage());
    StructureViewComposite view = factory.getStructureViewBuilder(file).createStructureView(null, file.getProject());
    System.out.println("structure view: " + view.getStructureViews().length + " view(s)");
  }

  /**
   * Prints the colour page's attributes, then reproduces what its preview colours. Tags are
   * stripped from the demo text, the plain text is lexed with the page's highlighter, and each
   * token is printed split wherever the tag colouring changes.
   */
  private static void colors() {
    ColorSettingsPage page = Extensions.<ColorSettingsPage>getExtensions("colorSettingsPage").get(0);
    System.out.println("page " + page.getDisplayName() + ", icon " + page.getIcon().getIconWidth() + "x" + page.getIcon().getIconHeight());
    for (AttributesDescriptor descriptor : page.getAttributeDescriptors()) {
      TextAttributesKey key = descriptor.getKey();
      // Every descriptor's key must have a non-null fallback key, since its name is printed.
      System.out.println("  " + descriptor.getDisplayName() + ": " + key.getExternalName() + " -> " + key.getFallbackAttributeKey().getExternalName());
    }
    // The demo text with its tags taken out; each tag colours the text it encloses.
    Map<String, TextAttributesKey> tags = page.getAdditionalHighlightingTagToDescriptorMap();
    String demo = page.getDemoText();
    StringBuilder text = new StringBuilder();
    // Holds one slot per character of the stripped text, which is never longer than the demo. A
    // null slot means no tag covers that character.
    TextAttributesKey[] tagKeys = new TextAttributesKey[demo.length() + 1];
    // Holds the text offset at which each open tag began. A stack lets tags nest, and the
    // innermost tag is closed first.
    Deque<Integer> starts = new ArrayDeque<>();
    for (int i = 0; i < demo.length(); ) {
      boolean closing = demo.startsWith("</", i);
      int end = demo.indexOf('>', i);
      // A candidate tag is the text between "<" or "</" and the next ">". An EJS delimiter such as
      // "<%= x %>" yields a name the map lacks, so its characters are copied one at a time as
      // text.
      String tag = demo.charAt(i) == '<' && end > i ? demo.substring(i + (closing ? 2 : 1), end) : "";
      if (!tags.containsKey(tag)) {
        text.append(demo.charAt(i++));
        continue;
      }
      if (closing) {
        // Colours every character appended since the matching open tag. In "<a>x<b>y</b>z</a>",
        // "y" first gets b's key; then closing a recolours "x", "y" and "z" with a's key, so the
        // outer tag wins.
        for (int offset = starts.pop(); offset < text.length(); offset++) tagKeys[offset] = tags.get(tag);
      }
      else {
        starts.push(text.length());
      }
      // Moves past the ">" so no tag text reaches the stripped text.
      i = end + 1;
    }
    SyntaxHighlighter highlighter = page.getHighlighter();
    Lexer lexer = highlighter.getHighlightingLexer();
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
      // A token is split where the tag colouring changes.
      for (int start = lexer.getTokenStart(), end; start < lexer.getTokenEnd(); start = end) {
        TextAttributesKey tagKey = tagKeys[start];
        // Extends the piece while the characters keep the same tag key, stopping at the token end.
        // For token "abc" with slots [K, K, null], this prints (0,2) tagged K and then (2,3) with
        // the lexer's keys.
        for (end = start + 1; end < lexer.getTokenEnd() && tagKeys[end] == tagKey; end++) ;
        // A tag key takes the place of the lexer's own highlights for that piece.
        printToken(lexer, start, end, tagKey != null ? "[" + tagKey.getExternalName() + "] (tag)" : keyNames(highlighter.getTokenHighlights(lexer.getTokenType())));
      }
    }
  }

  /**
   * Builds the provider's settings page over new settings and shows it in a frame. Apply writes
   * the page's edits into settings, and closing the frame exits the program.
   */
  private static void codestyle() {
    CodeStyleSettingsProvider provider = Extensions.<CodeStyleSettingsProvider>getExtensions("codeStyleSettingsProvider").get(0);
    CodeStyleSettings settings = new CodeStyleSettings();
    Configurable page = provider.createSettingsPage(settings, new CodeStyleSettings());
    // Swing components are built on the event dispatch thread. main returns at once, and the
    // program keeps running while the window is open.
    SwingUtilities.invokeLater(() -> {
      JFrame frame = new JFrame(page.getDisplayName());
      frame.getContentPane().add(page.createComponent());
      JButton apply = new JButton("Apply");
      apply.addActionListener(e -> page.apply());
      // The page component takes the content pane's default centre position, with the button
      // placed below it.
      frame.getContentPane().add(apply, java.awt.BorderLayout.SOUTH);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.pack();
      frame.setVisible(true);
    });
  }

  /**
   * Reparsing comes after setDelimiters, so the second dump is lexed with the new pair.
   */
  private static void delimiters(Project project, String open, String close) {
    printTrees(project);
    EjsUtils.setDelimiters(project, open, close);
    EjsUtils.reparseProjectFiles(project);
    // Reads the stored pair back instead of echoing the arguments, so the line shows what the
    // project now holds.
    System.out.println("== delimiters " + EjsUtils.getDelimiters(project).first + " " + EjsUtils.getDelimiters(project).second);
    printTrees(project);
  }

  private static void printTrees(Project project) {
    // Returning true keeps iteration going over every indexable file. Files with no type are
    // skipped, since open would exit on them.
    FileBasedIndex.getInstance().iterateIndexableFiles(file -> {
      if (file.getFileType() != null) System.out.print(DebugUtil.treeToString(open(project, file).getNode()));
      return true;
    }, project, null);
  }
}
