/*
 * Wraps one of two composable calls as a Function2, and kind picks which. Kind 0, from the text
 * constructor, calls SourceQrUiKt.DialogConfirmButton with the stored text, action, flag and mask.
 * Kind 1, from the modifier constructor, calls
 * AndroidSelectionHandles_androidKt.SelectionHandleIcon with the stored modifier, action and flag.
 * Both branches take the composer from invoke's first argument.
 */
package com.elredex.feature.settings;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsDialogsContentLambda implements Function2 {
    public final byte kind;
    public final Object target;
    public final Function0 action;
    public final boolean flag;
    /**
     * Keeps only the low 8 bits of the int it was built from; for example, 0x101 becomes 1.
     */
    public final byte mask;

    public SettingsDialogsContentLambda(Modifier modifier, Function0 action, boolean flag, int changed) {
        kind = 1;
        target = modifier;
        this.action = action;
        this.flag = flag;
        mask = (byte) changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                String text = (String) this.target;
                // In this branch the mask goes through unchanged as the last argument.
                SourceQrUiKt.DialogConfirmButton(text, this.action, this.flag, gapComposer, Stack.updateChangedFlags(1), this.mask);
                return Unit.INSTANCE;
            default:
                Modifier modifier = (Modifier) this.target;
                // In this branch the mask is ORed with 1 before Stack.updateChangedFlags, so a
                // mask of 4 becomes 5.
                AndroidSelectionHandles_androidKt.SelectionHandleIcon(modifier, this.action, this.flag, gapComposer, Stack.updateChangedFlags(this.mask | 1));
                return Unit.INSTANCE;
        }
    }

    public SettingsDialogsContentLambda(String text, Function0 action, boolean flag, int changed, int defaultMask) {
        kind = 0;
        target = text;
        this.action = action;
        this.flag = flag;
        mask = (byte) defaultMask;
    }
}
