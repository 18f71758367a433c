/*
 * Re-invokes either SkeletonBox or AmbientBackground with the modifier, slot and flags captured at
 * construction. Variant 0 treats the slot as a Shape and draws a skeleton box. Any other variant
 * treats it as a Function3 for the ambient background's content.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SkeletonContentLambda implements Function2 {
    public final byte variant;
    public final Modifier modifier;
    /**
     * Holds a Shape for variant 0 and a Function3 for other variants. A mismatch fails the cast in
     * invoke.
     */
    public final Object slot;
    /**
     * The constructor's int is narrowed to a byte, so only its low 8 bits are kept.
     */
    public final byte changedFlags;
    public final byte flags;

    public SkeletonContentLambda(Modifier modifier, Object obj, int i, int i2, byte b) {
        this.variant = b;
        this.modifier = modifier;
        this.slot = obj;
        this.changedFlags = (byte) i;
        this.flags = (byte) i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        unit = Unit.INSTANCE;
        byte b = this.flags;
        byte b2 = this.changedFlags;
        Object obj3 = this.slot;
        Modifier modifier = this.modifier;
        switch (this.variant) {
            case 0:
                Shape shape = (Shape) obj3;
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).getClass();
                // The changed flags gain their lowest bit before being passed on, and flags is
                // forwarded unchanged as the final argument.
                CardsKt.SkeletonBox(modifier, shape, gapComposer, Stack.updateChangedFlags(b2 | 1), b);
                return unit;
            default:
                Function3 function3 = (Function3) obj3;
                GapComposer gapComposer2 = (GapComposer) obj;
                ((Integer) obj2).getClass();
                // Uses the same flag handling as SkeletonBox, with the slot cast to the content
                // function.
                CardsKt.AmbientBackground(modifier, function3, gapComposer2, Stack.updateChangedFlags(b2 | 1), b);
                return unit;
        }
    }
}
