/*
 * Wraps either ArtworkImage or ActionIcon in a Function2 so that the composer can call it again
 * with the same arguments. Each constructor fixes classId (0 for artwork, 1 for the action icon)
 * and stores the text, icon, flag, an object argument, and the changed and default flags. invoke
 * dispatches on classId, sets the lowest changed bit and forwards the stored values.
 */
package com.elredex.feature.vod;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.elredex.feature.playerui.components.PlayerOverlayKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VodComponentsLambda2 implements Function2 {
    /** Selects which composable call this lambda wraps. */
    public final byte classId;
    /**
     * Holds a Modifier for case 0 and a click callback for case 1.
     */
    public final Object arg;
    public final boolean flag;
    public final String text;
    /**
     * Narrowed to a short, so only the low 16 bits of the constructor's changed value are kept.
     */
    public final short changedFlags;
    public final ImageVector icon;
    /**
     * Stored as a byte, so default bits above the low eight are lost.
     */
    public final byte defaultFlags;

    public VodComponentsLambda2(ImageVector imageVector, String text, Function0 onClick, boolean flag, int changed, int defaults) {
        this.classId = 1;
        this.icon = imageVector;
        this.text = text;
        this.changedFlags = (short) changed;
        this.flag = flag;
        this.arg = onClick;
        this.defaultFlags = (byte) defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                Modifier modifier = (Modifier) this.arg;
                GapComposer gapComposer = (GapComposer) composerArg;
                ((Integer) changedArg).getClass();
                // OR-ing with 1 sets the lowest bit before the update call; for example, a stored
                // 6 becomes 7.
                InitialFocusKt.ArtworkImage(this.text, modifier, this.icon, this.flag, gapComposer, Stack.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return unit;
            // Every classId other than 0 takes this branch.
            default:
                Function0 onClick = (Function0) this.arg;
                GapComposer actionComposer = (GapComposer) composerArg;
                ((Integer) changedArg).getClass();
                PlayerOverlayKt.ActionIcon(this.icon, this.text, onClick, this.flag, actionComposer, Stack.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return unit;
        }
    }

    public VodComponentsLambda2(String text, Modifier modifier, ImageVector imageVector, boolean flag, int changed, int defaults) {
        this.classId = 0;
        this.text = text;
        this.arg = modifier;
        this.icon = imageVector;
        this.flag = flag;
        this.changedFlags = (short) changed;
        this.defaultFlags = (byte) defaults;
    }
}
