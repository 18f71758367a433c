/*
 * Wraps one of six composable calls in a single Function2, so that Compose can invoke it again
 * with a composer and an Integer of changed bits. A classId chosen at construction selects the
 * call inside invoke. The two Object fields carry that call's arguments, and their runtime types
 * depend on the case: for example, case 3 takes a CastController and a callback, and the default
 * case takes a label and a dismiss callback. Every case reads the boolean flag. Case 3 builds its
 * own button, while the other cases forward to a named composable with fixed flag arguments.
 */
package com.elredex.feature.vod;

import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import com.elredex.stubs.compose.ScrimKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import com.elredex.core.designsystem.component.CardsKt;
import com.elredex.core.designsystem.component.ProfileChoice;
import com.elredex.core.network.opensubtitles.SubtitleResult;
import com.elredex.core.player.cast.CastController;
import com.elredex.feature.playerui.components.StatsPanelKt;
import com.elredex.feature.playerui.components.TrackSheetKt;
import com.elredex.feature.settings.SourceQrUiKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VodComponentsLambda1 implements Function2 {
    /** Selects which composable call this lambda wraps. */
    public final byte classId;
    /**
     * First argument of the selected call. Its type is fixed by classId, for example a Modifier
     * for case 0 or a SubtitleResult for case 4, and invoke casts it without checking.
     */
    public final Object first;
    /**
     * Second argument, usually a Function0 callback. Case 0 needs a ComposableLambdaImpl here and
     * case 1 needs a TextFieldSelectionManager, or the cast in invoke throws ClassCastException.
     */
    public final Object second;
    /**
     * Cases 0 and the default convert this to 1 or 0 before passing it on, and case 3 uses it to
     * decide whether the button appears.
     */
    public final boolean flag;

    /**
     * Serves the cases whose classId the caller supplies. The callback goes into second, and the
     * changed argument is not stored.
     */
    public VodComponentsLambda1(Object first, boolean flag, Function0 callback, int changed, byte classId) {
        this.classId = classId;
        this.first = first;
        this.flag = flag;
        this.second = callback;
    }

    /**
     * The composer calls this with itself and an Integer of changed bits, and every path returns
     * Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            // Each forwarding case calls getClass on the Integer, which throws on null and
            // otherwise ignores its value, and then passes a fixed constant to
            // Stack.updateChangedFlags.
            case 0:
                Modifier modifier = (Modifier) this.first;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.second;
                GapComposer gapComposer = (GapComposer) composerArg;
                ((Integer) changedArg).getClass();
                // The ComposableLambdaImpl is handed on as a plain Function2 content lambda.
                InitialFocusKt.StateContainer(modifier, (Function2) composableLambdaImpl, gapComposer, Stack.updateChangedFlags(49), this.flag ? 1 : 0);
                return unit;
            case 1:
                ResolvedTextDirection resolvedTextDirection = (ResolvedTextDirection) this.first;
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) this.second;
                GapComposer handleComposer = (GapComposer) composerArg;
                ((Integer) changedArg).getClass();
                TextFieldSelectionManagerKt.TextFieldSelectionHandle(this.flag, resolvedTextDirection, textFieldSelectionManager, handleComposer, Stack.updateChangedFlags(519));
                return unit;
            case 2:
                ProfileChoice profileChoice = (ProfileChoice) this.first;
                Function0 profileCallback = (Function0) this.second;
                GapComposer profileComposer = (GapComposer) composerArg;
                ((Integer) changedArg).getClass();
                CardsKt.ProfileRow(profileChoice, this.flag, profileCallback, profileComposer, Stack.updateChangedFlags(1));
                return unit;
            case 3:
                CastController castController = (CastController) this.first;
                Function0 castCallback = (Function0) this.second;
                GapComposer castComposer = (GapComposer) composerArg;
                // Case 3 is the only case that reads the incoming bits instead of discarding them.
                int intValue = ((Integer) changedArg).intValue();
                // The low two bits feed the first argument: a value of 2 gives false, while 3 or 0
                // gives true. When shouldExecute returns false, the body is skipped with
                // skipToGroupEnd.
                if (castComposer.shouldExecute((intValue & 3) != 2, 1 & intValue)) {
                    if (this.flag) {
                        // Each branch opens and closes its own replace group with a distinct key,
                        // so the start and end calls stay paired whether or not the button is
                        // shown.
                        castComposer.startReplaceGroup(-1856166507);
                        // The non-short-circuit OR makes both change checks run, even when the
                        // first one already reports a change.
                        boolean changedInstance = castComposer.changedInstance(castController) | castComposer.changed(castCallback);
                        Object rememberedValue = castComposer.rememberedValue();
                        // The click handler is rebuilt only when the controller instance or the
                        // callback has changed, or when the slot is still empty on first
                        // composition.
                        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                            // Casting is stopped first, so the callback runs only after
                            // stopCasting has returned.
                            rememberedValue = (Function0) () -> {
                                castController.stopCasting();
                                castCallback.invoke();
                                return Unit.INSTANCE;
                            };
                            castComposer.updateRememberedValue(rememberedValue);
                        }
                        ScrimKt.TextButton((Function0) rememberedValue, null, false, null, null, null, StatsPanelKt.castButtonContent, castComposer, 805306368, 510);
                        castComposer.endReplaceGroup();
                    } else {
                        castComposer.startReplaceGroup(-1855964697);
                        castComposer.endReplaceGroup();
                    }
                } else {
                    castComposer.skipToGroupEnd();
                }
                return unit;
            case 4:
                SubtitleResult subtitleResult = (SubtitleResult) this.first;
                Function0 resultCallback = (Function0) this.second;
                GapComposer resultComposer = (GapComposer) composerArg;
                ((Integer) changedArg).getClass();
                TrackSheetKt.SubtitleResultRow(subtitleResult, this.flag, resultCallback, resultComposer, Stack.updateChangedFlags(1));
                return unit;
            default:
                // Any classId other than 0 to 4 lands here and expects a String label and a
                // Function0 callback.
                String label = (String) this.first;
                Function0 dismissCallback = (Function0) this.second;
                GapComposer dismissComposer = (GapComposer) composerArg;
                ((Integer) changedArg).getClass();
                SourceQrUiKt.DialogDismissButton(label, dismissCallback, dismissComposer, Stack.updateChangedFlags(1), this.flag ? 1 : 0);
                return unit;
        }
    }

    /**
     * Constructor for case 1; the changed argument is dropped.
     */
    public VodComponentsLambda1(boolean flag, ResolvedTextDirection resolvedTextDirection, TextFieldSelectionManager textFieldSelectionManager, int changed) {
        this.classId = 1;
        this.flag = flag;
        this.first = resolvedTextDirection;
        this.second = textFieldSelectionManager;
    }

    /**
     * Constructor for case 3, the conditional stop-casting button.
     */
    public VodComponentsLambda1(boolean flag, CastController castController, Function0 callback) {
        this.classId = 3;
        this.flag = flag;
        this.first = castController;
        this.second = callback;
    }

    /**
     * Any non-zero flagBits becomes true. For example, 4 gives true, which cases 0 and the default
     * turn back into 1, so only zero versus non-zero survives.
     */
    public VodComponentsLambda1(Object first, Function content, int changed, int flagBits, byte classId) {
        this.classId = classId;
        this.first = first;
        this.second = content;
        this.flag = flagBits != 0;
    }
}
