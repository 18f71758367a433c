/*
 * Function2 that keeps an index, a position provider, an animation flag and a shape. On invoke it
 * calls CardsKt.SlidingGlassIndicator with the supplied GapComposer and the constant 3079 passed
 * through Stack.updateChangedFlags.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SlidingGlassIndicatorContent implements Function2 {
    /**
     * Chooses the branch in invoke; every value, 0 included, leads to the same call.
     */
    public final byte classId;
    public final int $index;
    public final Function0 $positionProvider;
    public final boolean $animated;
    public final Shape $shape;

    public SlidingGlassIndicatorContent(int index, Function0 positionProvider, boolean animated, Shape shape, int changed, byte classId) {
        this.classId = classId;
        this.$index = index;
        this.$positionProvider = positionProvider;
        this.$animated = animated;
        this.$shape = shape;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch(this.classId) {
            case 0: {
                // The changed value here is the literal 3079 for every call, not a stored field,
                // and the first argument must be a GapComposer.
                CardsKt.SlidingGlassIndicator(this.$index, this.$positionProvider, this.$animated, this.$shape, ((GapComposer)arg1), Stack.updateChangedFlags(3079));
                return Unit.INSTANCE;
            }
            default: {
                CardsKt.SlidingGlassIndicator(this.$index, this.$positionProvider, this.$animated, this.$shape, ((GapComposer)arg1), Stack.updateChangedFlags(3079));
                return Unit.INSTANCE;
            }
        }
    }
}
