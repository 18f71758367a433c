/*
 * Function2 that captures a modifier, a label and a live flag, and on invoke reruns
 * CardsKt.LiveBadge with the supplied GapComposer.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LiveBadgeContent implements Function2 {
    public final int $$changed;
    public final byte $default;
    public final String $label;
    public final boolean $live;
    public final Modifier $modifier;

    public LiveBadgeContent(Modifier modifier, String label, boolean live, int changed, int defaults) {
        this.$modifier = modifier;
        this.$label = label;
        this.$live = live;
        this.$$changed = changed;
        // Only the low 8 bits of defaults are kept.
        this.$default = (byte)defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a GapComposer, or the cast throws. Changed has bit 0 set
        // before Stack.updateChangedFlags.
        CardsKt.LiveBadge(this.$modifier, this.$label, this.$live, ((GapComposer)p1), Stack.updateChangedFlags(this.$$changed | 1), this.$default);
        return Unit.INSTANCE;
    }
}
