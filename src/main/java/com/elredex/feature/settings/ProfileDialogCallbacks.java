/*
 * A no-argument handler that reads two Compose states at click time and forwards their values to a
 * two-argument callback. The variant chooses how the second value is typed or converted. The
 * values are read when invoke runs, not when the handler is built, so each click sees the latest
 * state.
 */
package com.elredex.feature.settings;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Passes the current values of two dialog states to {@link #onSave}. Variant 0 passes a string and a
 * boolean, variant 2 passes an empty second string as null, the others pass both strings unchanged.
 */
public final class ProfileDialogCallbacks implements Function0 {
    public final byte variant;
    public final Function2 onSave;
    public final MutableState firstState;
    public final MutableState secondState;

    public ProfileDialogCallbacks(Function2 onSave, MutableState firstState, MutableState secondState,
            byte variant) {
        this.variant = variant;
        this.onSave = onSave;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        byte kind = variant;
        Unit unit = Unit.INSTANCE;
        State second = secondState;
        State first = firstState;
        Function2 function = onSave;
        switch (kind) {
            case 0:
                {
                    // Variant 0 requires firstState to hold a String and secondState a Boolean; a
                    // mismatch throws ClassCastException.
                    String value = (String) first.getValue();
                    Boolean flag = (Boolean) second.getValue();
                    function.invoke(value, flag);
                    return unit;
                }
            case 1:
                {
                    // Variant 1 and the default branch behave alike, passing both strings
                    // unchanged, nulls included.
                    function.invoke((String) first.getValue(), (String) second.getValue());
                    return unit;
                }
            case 2:
                {
                    String value = (String) first.getValue();
                    String optional = (String) second.getValue();
                    // Only length zero counts as empty, so "" becomes null while " " is passed as
                    // is; a null second value would throw here.
                    function.invoke(value, optional.length() == 0 ? null : optional);
                    return unit;
                }
            default:
                {
                    function.invoke((String) first.getValue(), (String) second.getValue());
                    return unit;
                }
        }
    }
}
