/*
 * No-argument action for the audio delay sheet that sets a new delay through
 * StatsPanelKt.AudioDelaySheet$apply. A byte id picks the action: step the current value down by
 * 50, reset it to 0, or step it up by 50.
 */
package com.elredex.feature.playerui.components;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AudioDelaySheetStepAction implements Function0 {
    public final byte $r8$classId;
    public final MutableIntState f$0;
    public final Function1 f$1;

    /**
     * This constructor always builds the reset action, id 1.
     */
    public AudioDelaySheetStepAction(Function1 onDelayChange, MutableIntState state) {
        this.$r8$classId = 1;
        this.f$1 = onDelayChange;
        this.f$0 = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.$r8$classId;
        Function1 onDelayChange = this.f$1;
        MutableIntState state = this.f$0;
        switch (b) {
            case 0:
                // The new value comes from the state's current value, so 120 becomes 70; repeated
                // presses keep subtracting, with no bound checked here.
                StatsPanelKt.AudioDelaySheet$apply(onDelayChange, state, state.getIntValue() - 50);
                break;
            case 1:
                StatsPanelKt.AudioDelaySheet$apply(onDelayChange, state, 0);
                break;
            // Every id other than 0 or 1 steps up by 50, so 120 becomes 170.
            default:
                StatsPanelKt.AudioDelaySheet$apply(onDelayChange, state, state.getIntValue() + 50);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The id picks the action: 0 steps down, 1 resets, and any other value steps up.
     */
    public AudioDelaySheetStepAction(MutableIntState state, Function1 onDelayChange, byte b) {
        this.$r8$classId = b;
        this.f$0 = state;
        this.f$1 = onDelayChange;
    }
}
