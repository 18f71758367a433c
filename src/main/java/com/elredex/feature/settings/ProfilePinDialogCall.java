package com.elredex.feature.settings;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the PIN dialog of a PIN-protected profile with its captured arguments. {@link #onPinEntered}
 * receives the PIN the user submits.
 */
public final class ProfilePinDialogCall implements Function2 {
    public final Function1 onPinEntered;
    public final Function0 onDismiss;
    public final String title;
    public final String message;
    public final String confirmLabel;
    public final byte changedFlags;
    public final byte defaultFlags;
    private final int fullChangedFlags;

    /**
     * Both flag ints are narrowed to byte in the public fields, so values outside -128..127 wrap
     * there; for example, 300 becomes 44. The full changed flags are kept for recomposition.
     */
    public ProfilePinDialogCall(Function1 onPinEntered, Function0 onDismiss, String title, String message,
            String confirmLabel, int changedFlags, int defaultFlags) {
        this.onPinEntered = onPinEntered;
        this.onDismiss = onDismiss;
        this.title = title;
        this.message = message;
        this.confirmLabel = confirmLabel;
        this.changedFlags = (byte) changedFlags;
        this.defaultFlags = (byte) defaultFlags;
        this.fullChangedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        GapComposer composer = (GapComposer) composerArg;
        // Bit 0 is always forced on before updateChangedFlags; flagsArg is ignored and
        // defaultFlags is passed through unchanged.
        int updateChangedFlags = Stack.updateChangedFlags(fullChangedFlags | 1);
        SourceQrUiKt.ProfilePinDialog(onPinEntered, onDismiss, title, message, confirmLabel, composer,
                updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
