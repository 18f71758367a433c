/*
 * Function2 that stores a label, a modifier and two colors so that invoke can repeat
 * CardsKt.InfoBadge_eaDK9VM with the GapComposer passed as the first argument.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InfoBadgeContent implements Function2 {
    public final int $$changed;
    /**
     * Both colors are held as raw longs and forwarded untouched.
     */
    public final long $containerColor;
    public final long $contentColor;
    public final byte $default;
    public final String $label;
    public final Modifier $modifier;

    public InfoBadgeContent(String label, Modifier modifier, long containerColor, long contentColor, int changed, int defaults) {
        this.$label = label;
        this.$modifier = modifier;
        this.$containerColor = containerColor;
        this.$contentColor = contentColor;
        this.$$changed = changed;
        this.$default = (byte)defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Bit 0 of changed is set before Stack.updateChangedFlags, and the defaults byte goes
        // along as the last argument.
        CardsKt.InfoBadge_eaDK9VM(this.$label, this.$modifier, this.$containerColor, this.$contentColor, ((GapComposer)p1), Stack.updateChangedFlags(this.$$changed | 1), this.$default);
        return Unit.INSTANCE;
    }
}
