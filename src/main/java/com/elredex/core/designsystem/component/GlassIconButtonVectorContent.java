/*
 * Function2 that keeps an icon button's vector, text, handler, layout, state and tint, and on
 * invoke replays CardsKt.GlassIconButton_V_9fs2A with the GapComposer passed as the first
 * argument.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GlassIconButtonVectorContent implements Function2 {
    public final ImageVector $icon;
    public final String $label;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final boolean $enabled;
    /**
     * The tint is held as a raw long and forwarded unchanged.
     */
    public final long $tint;
    public final int $$changed;
    public final byte $default;

    public GlassIconButtonVectorContent(ImageVector icon, String label, Function0 onClick, Modifier modifier, boolean enabled, long tint, int changed, int defaults) {
        this.$icon = icon;
        this.$label = label;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$tint = tint;
        this.$$changed = changed;
        // Defaults is narrowed to a byte, so only its low 8 bits reach the call.
        this.$default = (byte)defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Bit 0 of changed is set before it passes through Stack.updateChangedFlags, and the
        // stored defaults byte goes along as the last argument.
        CardsKt.GlassIconButton_V_9fs2A(this.$icon, this.$label, this.$onClick, this.$modifier, this.$enabled, this.$tint, ((GapComposer)p1), Stack.updateChangedFlags(this.$$changed | 1), this.$default);
        return Unit.INSTANCE;
    }
}
