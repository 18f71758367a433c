/*
 * Function2 that captures the inputs of CardsKt.GlassIconButton, including a ComposableLambdaImpl
 * for the inner content. On invoke it repeats that call with the GapComposer given as the first
 * argument.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GlassIconButtonContent implements Function2 {
    public final int $$changed;
    public final byte $default;
    public final boolean $enabled;
    public final String $label;
    public final Function0 $onClick;
    public final ComposableLambdaImpl $content;
    public final Modifier $modifier;

    public GlassIconButtonContent(Function0 onClick, Modifier modifier, boolean enabled, String label, ComposableLambdaImpl content, int changed, int defaults) {
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$label = label;
        this.$content = content;
        // Changed is kept as a full int here, while defaults below is narrowed to its low 8 bits.
        this.$$changed = changed;
        this.$default = (byte)defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Bit 0 is set on changed before it passes through Stack.updateChangedFlags. A first
        // argument of any other type than GapComposer throws ClassCastException.
        CardsKt.GlassIconButton(this.$onClick, this.$modifier, this.$enabled, this.$label, this.$content, ((GapComposer)p1), Stack.updateChangedFlags(this.$$changed | 1), this.$default);
        return Unit.INSTANCE;
    }
}
