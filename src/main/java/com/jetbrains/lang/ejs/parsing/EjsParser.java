/*
 * Builds the tree for a whole file. A root marker is opened, EjsSimpleParser consumes the tokens
 * using the given opener, filter and close token types, and the marker is closed as the root
 * element.
 */
package com.jetbrains.lang.ejs.parsing;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.lang.ejs.EjsSimpleParser;
import com.jetbrains.lang.ejs.psi.EjsTokenTypes;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class EjsParser implements PsiParser {
    @NotNull
    @Override
    public ASTNode parse(IElementType root, PsiBuilder builder) {
        final PsiBuilder.Marker rootMarker = builder.mark();
        new EjsSimpleParser(
                EjsTokenTypes.PAIR_OF_BRACES,
                Arrays.asList(EjsTokenTypes.OPEN, EjsTokenTypes.OPEN_EQ, EjsTokenTypes.OPEN_EQ_EQ,
                        EjsTokenTypes.OPEN_EQ_GENERATOR),
                EjsTokenTypes.OPEN_FILTER,
                EjsTokenTypes.CLOSE
        ).parse(builder);
        // The marker is closed only after the parser has consumed everything, so the root covers
        // all tokens before getTreeBuilt is called.
        rootMarker.done(root);
        return builder.getTreeBuilt();
    }
}
