/*
 * Function2 that keeps a tab list, a selected index and a selection callback, so that invoke can
 * rerun CardsKt.GlassSegmentedTabs with the given GapComposer.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GlassSegmentedTabsContent implements Function2 {
    public final short $$changed;
    public final Modifier $modifier;
    public final Function1 $onSelect;
    /**
     * Stored as given, with no range check against the size of tabs here.
     */
    public final int $selectedIndex;
    public final List $tabs;

    public GlassSegmentedTabsContent(List tabs, int selectedIndex, Function1 onSelect, Modifier modifier, int changed) {
        this.$tabs = tabs;
        this.$selectedIndex = selectedIndex;
        this.$onSelect = onSelect;
        this.$modifier = modifier;
        // Narrowing keeps only the low 16 bits of changed.
        this.$$changed = (short)changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Unlike the other holders, this call passes no defaults value. Changed gets bit 0 set
        // before it goes through Stack.updateChangedFlags.
        CardsKt.GlassSegmentedTabs(this.$tabs, this.$selectedIndex, this.$onSelect, this.$modifier, ((GapComposer)p1), Stack.updateChangedFlags((this.$$changed | 1)));
        return Unit.INSTANCE;
    }
}
