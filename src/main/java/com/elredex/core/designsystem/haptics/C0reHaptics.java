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

    public final void perform(int i) {
        this.view.performHapticFeedback(i);
    }
}
