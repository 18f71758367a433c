/*
 * Re-invokes either the glass navigation rail or the glass navigation bar with arguments captured
 * at construction. This is the function the composer can call to redraw that piece alone. Variant
 * 0 targets the rail and any other value targets the bar. Both receive the same items, selection,
 * callback, modifier and glass state.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.Modifier;

import com.elredex.core.designsystem.glass.GlassState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavContentLambda implements Function2 {
    public final byte variant;
    public final ArrayList items;
    /**
     * The index of the highlighted entry in items, passed through unchanged to the rail or bar.
     */
    public final int selectedIndex;
    public final Function1 onSelect;
    public final Modifier modifier;
    public final GlassState glassState;

    public NavContentLambda(ArrayList arrayList, int i, Function1 function1, Modifier modifier, GlassState glassState, int i2, byte b) {
        this.variant = b;
        this.items = arrayList;
        this.selectedIndex = i;
        this.onSelect = function1;
        this.modifier = modifier;
        this.glassState = glassState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).getClass();
                // Passing Stack.updateChangedFlags(1) gives the rail fresh flags on every
                // re-invoke, whatever flags the caller held.
                CardsKt.GlassNavRail(this.items, this.selectedIndex, this.onSelect, this.modifier, this.glassState, gapComposer, Stack.updateChangedFlags(1));
                return unit;
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                ((Integer) obj2).getClass();
                // Same arguments as the rail branch, so switching the variant changes only the
                // layout that is drawn.
                CardsKt.GlassNavBar(this.items, this.selectedIndex, this.onSelect, this.modifier, this.glassState, gapComposer2, Stack.updateChangedFlags(1));
                return unit;
        }
    }
}
