/*
 * Recomposition callback that calls StatsPanelKt.AudioDelaySheet again with the delay, callbacks
 * and enabled flag it captured at construction, passing the composer it is given.
 */
package com.elredex.feature.playerui.components;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AudioDelaySheetContent implements Function2 {
    public final int f$0;
    public final Function1 f$1;
    public final Function0 f$2;
    public final boolean f$3;
    public final Function1 f$4;

    /**
     * The changed argument is not kept; the flags used on restart come from a fixed value in
     * invoke.
     */
    public AudioDelaySheetContent(int delay, Function1 onDelayChange, Function0 onDismiss, boolean enabled,
            Function1 onDelayCommit, int changed) {
        this.f$0 = delay;
        this.f$1 = onDelayChange;
        this.f$2 = onDismiss;
        this.f$3 = enabled;
        this.f$4 = onDelayCommit;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        GapComposer composer = (GapComposer) composerObject;
        ((Integer) changedObject).getClass();
        // The changed argument passed to invoke is ignored; the flags are always derived from the
        // fixed value 385.
        int updateChangedFlags = Stack.updateChangedFlags(385);
        // Arguments go back in constructor order: delay, change callback, dismiss callback,
        // enabled flag, commit callback.
        StatsPanelKt.AudioDelaySheet(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
