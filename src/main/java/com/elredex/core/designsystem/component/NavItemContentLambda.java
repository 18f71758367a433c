/*
 * Re-invokes NavItemContent for one navigation entry with the item, selection state, click handler
 * and modifier captured at construction. This lets the composer redraw that single entry.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavItemContentLambda implements Function2 {
    public final GlassNavItem item;
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * Stored as a short, so only the low 16 bits of the constructor's int survive.
     */
    public final short changedFlags;

    public NavItemContentLambda(GlassNavItem glassNavItem, boolean z, Function0 function0, Modifier modifier, int i) {
        this.item = glassNavItem;
        this.selected = z;
        this.onClick = function0;
        this.modifier = modifier;
        this.changedFlags = (short) i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        // The stored flags are passed with the lowest bit set, so the re-invoke always carries
        // that bit whatever was captured.
        CardsKt.NavItemContent(this.item, this.selected, this.onClick, this.modifier, gapComposer, Stack.updateChangedFlags(this.changedFlags | 1));
        unit = Unit.INSTANCE;
        return unit;
    }
}
