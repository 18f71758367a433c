/*
 * Function2 that holds every argument of one CardsKt.GlassChip call so the call can be replayed.
 * Invoke casts its first argument to GapComposer and repeats the call with the stored values.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GlassChipContent implements Function2 {
    public final short $$changed;
    public final byte $default;
    public final boolean $enabled;
    public final String $label;
    public final Function0 $onClick;
    public final ImageVector $icon;
    public final Modifier $modifier;
    public final boolean $selected;

    public GlassChipContent(boolean selected, Function0 onClick, String label, Modifier modifier, ImageVector icon, boolean enabled, int changed, int defaults) {
        this.$selected = selected;
        this.$onClick = onClick;
        this.$label = label;
        this.$modifier = modifier;
        this.$icon = icon;
        this.$enabled = enabled;
        // Narrowing keeps only the low 16 bits, so 0x10005 is stored as 5.
        this.$$changed = (short)changed;
        // Only the low 8 bits of defaults survive this cast.
        this.$default = (byte)defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Bit 0 is set on the stored changed value before it passes through
        // Stack.updateChangedFlags. A first argument that is not a GapComposer throws
        // ClassCastException.
        CardsKt.GlassChip(this.$selected, this.$onClick, this.$label, this.$modifier, this.$icon, this.$enabled, ((GapComposer)p1), Stack.updateChangedFlags((this.$$changed | 1)), this.$default);
        return Unit.INSTANCE;
    }
}
