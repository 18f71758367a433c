/*
 * A Compose content lambda that draws one dialog confirm button, chosen by variant. Every branch
 * follows the same pattern. It skips when the composer reports nothing changed. Otherwise it reads
 * the remembered click handler, rebuilds it when needed, and passes it with a label and an enabled
 * value to the button composable. The handler is built from onResult, pinState and a per-branch
 * code (6, 2 or 8), and it is the only link between the button and those captured values.
 */
package com.elredex.feature.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import com.elredex.stubs.compose.Room;

import com.elredex.core.designsystem.component.CardsKt;
import com.elredex.feature.vod.VodPinDialogKt$$ExternalSyntheticLambda1;
import com.elredex.mobile.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Confirm buttons of the profile and backup dialogs. Variant 0 is the save button, variant 1 a glass
 * button, any other variant the backup restore confirm button, which needs at least four characters
 * when {@link #enabled} is set.
 */
public final class ProfileDialogButtons implements Function2 {
    public final byte variant;
    public final Function1 onResult;
    public final boolean enabled;
    public final MutableState pinState;

    public ProfileDialogButtons(Function1 onResult, boolean enabled, MutableState pinState, byte variant) {
        this.variant = variant;
        this.onResult = onResult;
        this.enabled = enabled;
        this.pinState = pinState;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        byte kind = variant;
        Unit unit = Unit.INSTANCE;
        // Composer's Empty sentinel marks a slot that has never held a remembered value, so the
        // first composition always builds the handler.
        Object policy = Composer.Companion.getEmpty();
        MutableState state = pinState;
        Function1 function = onResult;
        switch (kind) {
            case 0:
                {
                    GapComposer composer = (GapComposer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Low flag bits equal to 2 mean the caller reports no change, so the composer
                    // may skip; flags 2 allows skipping, while 0 or 3 reports a change and the
                    // button is drawn.
                    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                        String label = Room.stringResource(R.string.settings_save, composer);
                        boolean changed = composer.changed(function);
                        Object onClick = composer.rememberedValue();
                        // The handler is rebuilt only when onResult changes or the slot is empty;
                        // state needs no check because the handler keeps the MutableState object
                        // itself, not its current value.
                        if (changed || onClick == policy) {
                            onClick = new VodPinDialogKt$$ExternalSyntheticLambda1(function, state, (byte) 6);
                            composer.updateRememberedValue(onClick);
                        }
                        SourceQrUiKt.DialogConfirmButton(label, (Function0) onClick, enabled, composer, 0, 0);
                    } else {
                        // Skipping leaves the previously emitted button as it was.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    GapComposer composer = (GapComposer) composerArg;
                    int flags = (Integer) flagsArg;
                    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                        boolean changed = composer.changed(function);
                        Object onClick = composer.rememberedValue();
                        if (changed || onClick == policy) {
                            onClick = new VodPinDialogKt$$ExternalSyntheticLambda1(function, state, (byte) 2);
                            composer.updateRememberedValue(onClick);
                        }
                        // Instead of a label string, this button's content is the shared lambda
                        // from SettingsDialogsKt.
                        CardsKt.GlassButton((Function0) onClick, null, null, null, enabled,
                                SettingsDialogsKt.lambda$1037723692, composer, 196608, 14);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    GapComposer composer = (GapComposer) composerArg;
                    int flags = (Integer) flagsArg;
                    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                        String label = Room.stringResource(R.string.settings_backup_restore_confirm, composer);
                        boolean changed = composer.changed(function);
                        Object onClick = composer.rememberedValue();
                        if (changed || onClick == policy) {
                            onClick = new VodPinDialogKt$$ExternalSyntheticLambda1(function, state, (byte) 8);
                            composer.updateRememberedValue(onClick);
                        }
                        // With enabled false the button is always active; with enabled true the
                        // state value must have at least four characters, so "123" keeps it
                        // disabled and "1234" enables it. The cast needs pinState to hold a
                        // non-null String.
                        SourceQrUiKt.DialogConfirmButton(label, (Function0) onClick,
                                !enabled || ((String) state.getValue()).length() >= 4, composer, 0, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
