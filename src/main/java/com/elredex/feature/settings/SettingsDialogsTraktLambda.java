/*
 * Adapts SourceQrUiKt.TraktDialog to a Function2 that takes a composer and an int. The constructor
 * captures the two flags, the login state, a Function2 callback and three actions. invoke forwards
 * them in the same order, adding the composer taken from its first argument and
 * Stack.updateChangedFlags(1) as the flags.
 */
package com.elredex.feature.settings;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;

import com.elredex.core.data.trakt.TraktLoginState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsDialogsTraktLambda implements Function2 {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final TraktLoginState state;
    public final Function2 callback;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;

    public SettingsDialogsTraktLambda(boolean firstFlag, boolean secondFlag, TraktLoginState state,
            Function2 callback, Function0 firstAction, Function0 secondAction, Function0 thirdAction, int changed) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.state = state;
        this.callback = callback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).intValue();
        boolean firstFlag = this.firstFlag;
        boolean secondFlag = this.secondFlag;
        TraktLoginState traktLoginState = this.state;
        Function2 callback = this.callback;
        Function0 firstAction = this.firstAction;
        Function0 secondAction = this.secondAction;
        // Argument order must stay firstFlag, secondFlag, state, callback, then the three actions
        // in field order. Swapping two Function0 values would hand TraktDialog its actions in a
        // different order without any type error.
        SourceQrUiKt.TraktDialog(firstFlag, secondFlag, traktLoginState, callback, firstAction, secondAction, this.thirdAction, gapComposer, Stack.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
