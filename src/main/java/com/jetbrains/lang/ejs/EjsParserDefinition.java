/*
 * Connects EJS to the IDE's parsing: it supplies the lexer, EjsParser, the file node type and
 * EjsPsiFile, and says which tokens count as whitespace, comments and string literals. The lexer
 * splits text into outer, inner and filter content using the project's brace settings from
 * EjsUtils. It then merges runs of tokens and relexes inner content for includes and filter
 * content for filters.
 */
package com.jetbrains.lang.ejs;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.LayeredLexer;
import com.intellij.lexer.Lexer;
import com.intellij.lexer.MergingLexerAdapter;
import com.intellij.openapi.project.Project;
import com.intellij.psi.CustomHighlighterTokenType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.lang.ejs.lexer.EjsFilterLexer;
import com.jetbrains.lang.ejs.lexer.EjsSimpleLexer;
import com.jetbrains.lang.ejs.lexer.EjsSmartIncludeLexer;
import com.jetbrains.lang.ejs.parsing.EjsParser;
import com.jetbrains.lang.ejs.psi.EjsFilterTokenTypes;
import com.jetbrains.lang.ejs.psi.EjsPsiFile;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;
import com.jetbrains.lang.ejs.util.EjsUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EjsParserDefinition implements ParserDefinition {

    @NotNull
    public Lexer createLexer(Project project) {
        return getLexer(project);
    }

    /**
     * Static and accepts a null project, which is passed as is to the EjsUtils brace getters;
     * createLexer delegates here.
     */
    public static Lexer getLexer(@Nullable Project project) {
        Lexer lexer = EjsSimpleLexer.buildFromDescriptions(EjsTokenTypes.OUTER_CONTENT,
                                                           EjsTokenTypes.INNER_CONTENT,
                                                           EjsTokenTypes.FILTER_CONTENT,
                                                           EjsUtils.getOpenBracesInfo(project),
                                                           EjsUtils.getFilterBraceInfo(project),
                                                           EjsUtils.getCloseBraceInfo(project),
                                                           EjsUtils.getCommentBraceInfo(project));
        // Runs of consecutive tokens of these three types are joined into one token, so each
        // content region reaches the layers whole.
        lexer = new MergingLexerAdapter(lexer, TokenSet.create(EjsTokenTypes.OUTER_CONTENT, EjsTokenTypes.INNER_CONTENT, EjsTokenTypes.FILTER_CONTENT));
        // The layers below relex only the tokens of their registered type, and all other tokens
        // pass through unchanged.
        LayeredLexer lexerWithTemplateParts = new LayeredLexer(lexer);
        // Each INNER_CONTENT token is relexed by EjsSmartIncludeLexer.
        lexerWithTemplateParts.registerLayer(new EjsSmartIncludeLexer(), EjsTokenTypes.INNER_CONTENT);
        // FILTER_CONTENT is relexed by EjsFilterLexer, and adjacent raw tokens are merged, so a
        // multi-token argument reaches the filter parser as one raw token.
        lexerWithTemplateParts.registerLayer(new MergingLexerAdapter(new EjsFilterLexer(), TokenSet.create(EjsFilterTokenTypes.EJS_RAW)), EjsTokenTypes.FILTER_CONTENT);
        return lexerWithTemplateParts;
    }

    public PsiParser createParser(Project project) {
        return new EjsParser();
    }

    public IFileElementType getFileNodeType() {
        return EjsTokenTypes.EJS_FILE;
    }

    @NotNull
    public TokenSet getWhitespaceTokens() {
        return TokenSet.create(CustomHighlighterTokenType.WHITESPACE);
    }

    @NotNull
    public TokenSet getCommentTokens() {
        return TokenSet.create(EjsTokenTypes.BLOCK_COMMENT);
    }

    @NotNull
    public TokenSet getStringLiteralElements() {
        // File paths in include statements are treated as string literals.
        return TokenSet.create(EjsTokenTypes.FILE_PATH);
    }

    @NotNull
    public PsiElement createElement(ASTNode node) {
        return EjsTokenTypes.FACTORY.createElement(node);
    }

    @Override
    public PsiFile createFile(FileViewProvider viewProvider) {
        return new EjsPsiFile(viewProvider);
    }

    /**
     * MAY means no pair of tokens requires or forbids a space between them.
     */
    public SpaceRequirements spaceExistanceTypeBetweenTokens(ASTNode left, ASTNode right) {
        return SpaceRequirements.MAY;
    }

}
