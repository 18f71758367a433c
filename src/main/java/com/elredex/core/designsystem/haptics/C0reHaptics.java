package com.elredex.core.designsystem.haptics;

import android.os.Build;
import android.view.View;

public final class C0reHaptics {

    public final View view;

    public C0reHaptics(View view) {
        view.getClass();
        this.view = view;
    }

    public final void confirm() {
        // Constant 16 exists only from API 30, so older releases use constant 1.
        perform(Build.VERSION.SDK_INT >= 30 ? 16 : 1);
    }

    /** A light tick, as for a step while dragging (CLOCK_TICK). */
    public final void tick() {
        perform(4);
    }

    /** A button press (VIRTUAL_KEY). */
    public final void click() {
        perform(1);
    }

    /** An on/off switch flipped; felt like a button press (VIRTUAL_KEY). */
    public final void toggle() {
        perform(1);
    }

    public final void reject() {
        // Constant 17 exists only from API 30, so older releases use constant 0.
        perform(Build.VERSION.SDK_INT >= 30 ? 17 : 0);
    }

    public final void perform(int i) {
        this.view.performHapticFeedback(i);
    }
}
