/*
 * Recomposition callback that calls StatsPanelKt.DisplayModeMatcher again with the captured frame
 * rate and enabled flag.
 */
package com.elredex.feature.playerui.components;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DisplayModeMatcherContent implements Function2 {
    public final float f$0;
    public final boolean f$1;

    public DisplayModeMatcherContent(float frameRate, boolean enabled, int changed) {
        this.f$0 = frameRate;
        this.f$1 = enabled;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        GapComposer composer = (GapComposer) composerObject;
        ((Integer) changedObject).getClass();
        // The changed argument is not used; the flags always come from the fixed value 1.
        int updateChangedFlags = Stack.updateChangedFlags(1);
        StatsPanelKt.DisplayModeMatcher(this.f$0, this.f$1, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
