/*
 * Splits a template into brace tokens and text, and labels the text by whether it lies outside
 * braces, inside code braces or inside filter braces. Brace tokens come from the token parsers
 * given to the custom-lexer base. Characters that no parser matches reach handleTokenNotFound,
 * which tags them with the element type for the current myState. advance keeps myState up to date,
 * and getState exposes it so lexing can restart inside a block.
 */
package com.jetbrains.lang.ejs.lexer;

import com.intellij.ide.highlighter.custom.AbstractCustomLexer;
import com.intellij.ide.highlighter.custom.tokens.BraceTokenParser;
import com.intellij.ide.highlighter.custom.tokens.TokenParser;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.tree.IElementType;

import gnu.trove.THashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class EjsSimpleLexer extends AbstractCustomLexer {
    /**
     * The three states are 0 for outside, 1 for inside code braces and 2 for inside filter braces.
     * getState reports these same numbers.
     */
    private static final int DEFAULT_STATE = 0;
    private static final int INSIDE_BRACES_STATE = DEFAULT_STATE + 1;
    private static final int INSIDE_FILTER_STATE = INSIDE_BRACES_STATE + 1;

    private final Set<IElementType> myOpenBraces;
    private final IElementType myFilterBrace;
    private final IElementType myCloseBrace;
    private final IElementType myCommentBrace;
    protected final IElementType myOuterElementType;
    protected final IElementType myInnerElementType;
    protected final IElementType myFilterElementType;
    protected int myState = DEFAULT_STATE;

    /**
     * Parsers are added in the order comment, filter, open braces, close. Only the open-brace
     * types go into the set; the filter, close and comment types are kept as single fields.
     */
    public static EjsSimpleLexer buildFromDescriptions(@NotNull IElementType outerElementType,
                                                @NotNull IElementType innerElementType,
                                                @NotNull IElementType filterElementType,
                                                List<Pair<String, IElementType>> openBracesList,
                                                Pair<String, IElementType> filterBraceInfo,
                                                Pair<String, IElementType> closeBraceInfo,
                                                Pair<String, IElementType> commentBraceInfo) {
        List<TokenParser> tokenParsers = new ArrayList<TokenParser>(openBracesList.size() + 1);
        Set<IElementType> openBraces = new THashSet<IElementType>(openBracesList.size());
        tokenParsers.add(new BraceTokenParser(commentBraceInfo.first, commentBraceInfo.second));
        tokenParsers.add(new BraceTokenParser(filterBraceInfo.first, filterBraceInfo.second));
        for(Pair<String, IElementType> openBraceDescription: openBracesList) {
            tokenParsers.add(new BraceTokenParser(openBraceDescription.first, openBraceDescription.second));
            openBraces.add(openBraceDescription.getSecond());
        }
        tokenParsers.add(new BraceTokenParser(closeBraceInfo.first, closeBraceInfo.second));
        return new EjsSimpleLexer(outerElementType, innerElementType, filterElementType,
                tokenParsers, openBraces, filterBraceInfo.second, closeBraceInfo.second,
                commentBraceInfo.second);
    }
    
    protected EjsSimpleLexer(@NotNull IElementType outerElementType,
                             @NotNull IElementType innerElementType,
                             @NotNull IElementType filterElementType,
                             List<TokenParser> parsers,
                             Set<IElementType> openBraces,
                             @NotNull IElementType filterBrace,
                             @NotNull IElementType closeBrace,
                             @NotNull IElementType commentBrace) {
        super(parsers);
        myOuterElementType = outerElementType;
        myInnerElementType = innerElementType;
        myFilterElementType = filterElementType;
        myOpenBraces = openBraces;
        myFilterBrace = filterBrace;
        myCloseBrace = closeBrace;
        myCommentBrace = commentBrace;
    }

    @Override
    public void advance() {
        // The token read here is the one being left. When it is a close brace, the state goes back
        // to default before the base moves on, so the text that follows is labelled as outer text.
        IElementType elementType = getTokenType();
        if (elementType != null && myCloseBrace == elementType) {
            // We should switch state earlier:
            // default: { code } text   {comment}  {%filter%}
            //           ^        ^          ^            ^
            //           |        |          |            in the state FILTER
            //           |        |          in the state DEFAULT
            //           |        in the state DEFAULT
            //           in the state INSIDE_BRACES
            myState = DEFAULT_STATE;
        }
        super.advance();
        elementType = getTokenType();
        // These checks read the new token, so the state changes only after an opening brace has
        // been passed.
        if (elementType != null && myOpenBraces.contains(elementType)) {
            myState = INSIDE_BRACES_STATE;
        }
        if (elementType != null && elementType == myFilterBrace) {
            myState = INSIDE_FILTER_STATE;
        }
        // Opening a comment does not change myState, so the text inside the comment is never
        // labelled as code or filter.
        if (myCommentBrace == elementType) {
            // Combine tokens for empty and non-empty comments
            int start = getTokenStart();
            do {
                super.advance();
            } while (getTokenType()!= null && getTokenType() != myCloseBrace);
            // The current token is now the close brace, so the merged token includes it. For
            // example, a comment opener at offset 10 and a close brace ending at 20 become one
            // comment token from 10 to 20. Because that token has the comment type, the next
            // advance does not reset the state.
            myCurrentToken.updateData(start, myCurrentToken.getEnd(), myCommentBrace);
            return;
        }
    }

    @Override
    protected void handleTokenNotFound() {
        // We have text chuck here. The text can be
        // 1. default text content
        // 2. inner code
        // 3. existing inside the filters
        IElementType elementType;
        switch (myState) {
            case INSIDE_BRACES_STATE:
                elementType = myInnerElementType;
                break;
            case INSIDE_FILTER_STATE:
                elementType = myFilterElementType;
                break;
            default:
                elementType = myOuterElementType;
        }
        // Each unmatched character becomes its own one-character token, typed by the state at that
        // moment.
        myCurrentToken.updateData(myPosition, myPosition + 1, elementType);
    }

    @Override
    public int getState() {
        return myState;
    }

    @Override
    public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
        // Set before the base starts, so resuming with the value 1 from getState labels the
        // following text as inner code until a close brace.
        myState = initialState;
        super.start(buffer, startOffset, endOffset, initialState);
    }
}
