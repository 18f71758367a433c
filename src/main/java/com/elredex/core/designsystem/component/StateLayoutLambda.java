/*
 * Re-invokes StateLayout_8V94_ZQ with the icon, tint, title, description, modifier and composable
 * content captured at construction. This lets the composer redraw that layout as a unit.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateLayoutLambda implements Function2 {
    public final ImageVector icon;
    public final long tint;
    public final String title;
    public final String description;
    public final Modifier modifier;
    public final ComposableLambdaImpl content;
    /**
     * Kept as a full int, unlike the narrowed flags in the sibling classes.
     */
    public final int changedFlags;

    public StateLayoutLambda(ImageVector imageVector, long j, String str, String str2, Modifier modifier, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.icon = imageVector;
        this.tint = j;
        this.title = str;
        this.description = str2;
        this.modifier = modifier;
        this.content = composableLambdaImpl;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        // The stored flags are passed with the lowest bit set. Every other argument is passed
        // through exactly as captured.
        CardsKt.StateLayout_8V94_ZQ(this.icon, this.tint, this.title, this.description, this.modifier, this.content, gapComposer, Stack.updateChangedFlags(this.changedFlags | 1));
        unit = Unit.INSTANCE;
        return unit;
    }
}
