/*
 * Function2 that keeps a progress value, a modifier and two colors so that invoke can replay
 * CardsKt.ProgressStrip_eaDK9VM with the GapComposer passed as the first argument.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressStripContent implements Function2 {
    public final int $$changed;
    public final long $containerColor;
    public final long $contentColor;
    public final byte $default;
    /**
     * Stored and forwarded as is; no clamping to any range happens in this holder.
     */
    public final float $progress;
    public final Modifier $modifier;

    public ProgressStripContent(float progress, Modifier modifier, long containerColor, long contentColor, int changed, int defaults) {
        this.$progress = progress;
        this.$modifier = modifier;
        this.$containerColor = containerColor;
        this.$contentColor = contentColor;
        this.$$changed = changed;
        this.$default = (byte)defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Bit 0 is set on changed before it passes through Stack.updateChangedFlags, and the
        // stored defaults byte is passed last.
        CardsKt.ProgressStrip_eaDK9VM(this.$progress, this.$modifier, this.$containerColor, this.$contentColor, ((GapComposer)p1), Stack.updateChangedFlags(this.$$changed | 1), this.$default);
        return Unit.INSTANCE;
    }
}
