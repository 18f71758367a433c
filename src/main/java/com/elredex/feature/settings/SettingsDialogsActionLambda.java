/*
 * Packs one of two composable bodies behind a single Function2, and the kind byte set by each
 * constructor picks which one runs. Kind 0, set by the six-argument constructor, emits one confirm
 * button for the Trakt dialog: disconnect, connect or close. Kind 1, set by the draft constructor,
 * forwards every stored argument to SourceQrUiKt.SourceEditorDialog. The Object and Function
 * fields hold different types per kind and invoke casts them back, so each field must hold what
 * its kind's branch expects.
 */
package com.elredex.feature.settings;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import com.elredex.stubs.compose.Room;

import com.elredex.core.data.trakt.TraktLoginState;
import com.elredex.mobile.R;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsDialogsActionLambda implements Function2 {
    /**
     * 0 selects the Trakt button branch; any other value falls to the editor-dialog branch in
     * invoke.
     */
    public final byte kind;
    /**
     * Holds the SourceDraft for kind 1 and the connect action for kind 0.
     */
    public final Object subject;
    public final boolean primaryFlag;
    /**
     * Holds the Function1 callback for kind 1 and the close action for kind 0.
     */
    public final Function handler;
    /**
     * Holds the value callback for kind 1 and the TraktLoginState for kind 0.
     */
    public final Object value;
    public final Function0 primaryAction;
    public final boolean secondaryFlag;

    public SettingsDialogsActionLambda(SourceDraft draft, boolean primaryFlag, Function1 handler,
            Function1 valueHandler, Function0 primaryAction, boolean secondaryFlag, int changed) {
        kind = 1;
        subject = draft;
        this.primaryFlag = primaryFlag;
        this.handler = handler;
        value = valueHandler;
        this.primaryAction = primaryAction;
        this.secondaryFlag = secondaryFlag;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        switch (this.kind) {
            case 0:
                TraktLoginState traktLoginState = (TraktLoginState) this.value;
                Function0 connect = (Function0) this.subject;
                Function0 close = (Function0) this.handler;
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // When the low two bits of the changed int equal 2, the first argument is false.
                // For example, 2 gives (false, 0) and 3 gives (true, 1). When shouldExecute
                // returns false, the group is skipped and no button is emitted.
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Order sets precedence: primaryFlag wins over everything. With primaryFlag
                    // false, secondaryFlag true and the state AwaitingUser, the close button is
                    // shown.
                    if (this.primaryFlag) {
                        // Each branch wraps its button in a matched
                        // startReplaceGroup/endReplaceGroup pair with its own key, so the three
                        // buttons occupy separate groups.
                        gapComposer.startReplaceGroup(1559221579);
                        SourceQrUiKt.DialogConfirmButton(Room.stringResource(R.string.settings_trakt_disconnect, gapComposer), this.primaryAction, false, gapComposer, 0, 4);
                        gapComposer.endReplaceGroup();
                    } else if (this.secondaryFlag && !(traktLoginState instanceof TraktLoginState.AwaitingUser)) {
                        gapComposer.startReplaceGroup(1559226629);
                        SourceQrUiKt.DialogConfirmButton(Room.stringResource(R.string.settings_trakt_connect, gapComposer), connect, false, gapComposer, 0, 4);
                        gapComposer.endReplaceGroup();
                    } else {
                        gapComposer.startReplaceGroup(1559229949);
                        SourceQrUiKt.DialogConfirmButton(Room.stringResource(R.string.settings_close, gapComposer), close, false, gapComposer, 0, 4);
                        gapComposer.endReplaceGroup();
                    }
                } else {
                    gapComposer.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                break;
            default:
                SourceDraft sourceDraft = (SourceDraft) this.subject;
                Function1 callback = (Function1) this.handler;
                // This branch reads only the composer from invoke; the flags passed on come from
                // Stack.updateChangedFlags on a fixed constant.
                SourceQrUiKt.SourceEditorDialog(sourceDraft, this.primaryFlag, callback, (Function1) this.value, this.primaryAction, this.secondaryFlag, (GapComposer) obj, Stack.updateChangedFlags(24577));
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }

    public SettingsDialogsActionLambda(boolean primaryFlag, Function0 primaryAction, boolean secondaryFlag,
            TraktLoginState state, Function0 connect, Function0 close) {
        kind = 0;
        this.primaryFlag = primaryFlag;
        this.primaryAction = primaryAction;
        this.secondaryFlag = secondaryFlag;
        value = state;
        subject = connect;
        handler = close;
    }
}
