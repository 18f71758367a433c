/*
 * Packs many unrelated three-argument lambdas into one Function3, whose byte classId, fixed at
 * construction, picks the body that invoke runs. Cases 0 and 4 are measure blocks that take a
 * MeasureScope, a Measurable and Constraints, enlarge the child by 10dp per side on one axis and
 * report the unenlarged size. Case 5 ignores its arguments. Every other case receives a
 * GapComposer and an int of change flags as its second and third arguments, calls shouldExecute,
 * and calls skipToGroupEnd when that returns false. The measure cases return the result of layout,
 * and all others return Unit.
 */
package androidx.compose.material3.internal;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuSpec;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ScrimKt;
import androidx.compose.material3.SnackbarHostKtLambda2;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.ConstraintsKt;
import androidx.room.Room;

import com.elredex.core.designsystem.component.GlassDialogsKt;
import com.elredex.feature.livetv.epg.EpgGridKtLambda27;
import com.elredex.mobile.R;

import kotlin.Unit;
import kotlin.collections.EmptyMap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Shared implementation of several three-argument lambdas; {@link #classId} selects which one runs.
 */
public final class AccessibilityUtilLambda implements Function3 {
    /**
     * Selects the branch in invoke. Values 0 to 28 each have their own case, and any other byte,
     * including every negative one, falls to the default branch.
     */
    public final byte classId;

    /**
     * The id is stored without a range check, so an id outside 0 to 28 yields a lambda that always
     * runs the default branch.
     */
    public AccessibilityUtilLambda(byte classId) {
        this.classId = classId;
    }

    /**
     * The parameters are untyped and each case casts them to what it expects, so arguments of the
     * wrong kind for the chosen classId throw ClassCastException, and a null p3 in a composable
     * case fails when it is unboxed.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Shared return value for every branch except the two measure cases.
        Unit unit = Unit.INSTANCE;
        // The byte is widened to int for the switch, so a negative id keeps its sign and lands in
        // default.
        switch (classId) {
            case 0: {
                // Grows the measured width by 10dp on each side and reports the original width.
                MeasureScope layout = (MeasureScope) p1;
                Measurable measurable = (Measurable) p2;
                Constraints constraints = (Constraints) p3;
                // 10dp converted to whole pixels at the scope's density, for example 25 at density
                // 2.5.
                int horizontalPadding = layout.roundToPx_0680j_4(10.0F);
                // Shifting left by one doubles the padding, so 25 becomes 50, the total added
                // across both sides.
                int doubledPadding = horizontalPadding << 1;
                // Widens the width bounds of the packed constraints by 50 px and leaves the height
                // bounds alone, so a max width of 300 becomes 350.
                Placeable placeable = measurable.measure_BRTryo0(
                        ConstraintsKt.offset_NN6Ew_U(doubledPadding, 0, constraints.value));
                // Reporting the width minus 50 makes a 350 px placeable take 300 px in the parent.
                // The empty map declares no alignment lines, and placement is handed to an
                // EpgGridKtLambda27 holding the placeable and the one-side padding.
                return layout.layout(placeable.width - doubledPadding, placeable.height, EmptyMap.INSTANCE,
                        new EpgGridKtLambda27(placeable, horizontalPadding, (byte) 1));
            }
            case 1: {
                // Draws a full-width divider: a box padded vertically by DividerVerticalPadding,
                // DividerHeight tall, and filled with the colors' iconColor on a rectangle shape.
                ContextMenuColors contextMenuColors = (ContextMenuColors) p1;
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                // Only when the caller left both bits of mask 6 clear is the composer asked
                // whether contextMenuColors differs from the stored value. For example, changed =
                // 0 becomes 4 on a difference and 2 otherwise.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(contextMenuColors) ? 4 : 2;
                }
                // Skip unless the arguments changed or recomposition is forced.
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    BoxKt.Box(ImageKt.background_bw27NRU(SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(
                            OffsetKt.padding_VpY3zN4$default(Modifier.Companion.$$INSTANCE, 0.0F,
                                    ContextMenuSpec.DividerVerticalPadding, 1), 1.0F), ContextMenuSpec.DividerHeight),
                            contextMenuColors.iconColor, ColorKt.RectangleShape), composer, 0);
                } else {
                    // Keeps what this group emitted in the earlier composition instead of drawing
                    // the divider again.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                // Emits nothing and ignores p1. Of the masked values, only 16 (from inputs such as
                // 16 or 48) makes the second argument false.
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (!composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                // Shows snackbarData in a Snackbar with every other content and color argument
                // null or 0L.
                SnackbarHostState.SnackbarDataImpl snackbarData = (SnackbarHostState.SnackbarDataImpl) p1;
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                // Same probing as in the divider case: bits of mask 6 left clear are filled with 4
                // when the composer reports new data and 2 when it does not.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(snackbarData) ? 4 : 2;
                }
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    // Only the bits under mask 0xe are forwarded, so changed = 5 passes 4 and
                    // changed = 18 passes 2.
                    ScrimKt.Snackbar_sDKtq54(snackbarData, null, null, 0L, 0L, 0L, 0L, 0L, composer, changed & 0xe);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                // Grows the measured height by 10dp on each side and reports the original height.
                MeasureScope layout = (MeasureScope) p1;
                Measurable measurable = (Measurable) p2;
                Constraints constraints = (Constraints) p3;
                // Same pixel conversion as the horizontal case, applied to height instead of
                // width.
                int verticalPadding = layout.roundToPx_0680j_4(10.0F);
                int doubledPadding = verticalPadding << 1;
                // Only the height bounds are offset: with 25 px padding, a max height of 200
                // becomes 250 and the width bounds stay as given.
                Placeable placeable = measurable.measure_BRTryo0(
                        ConstraintsKt.offset_NN6Ew_U(0, doubledPadding, constraints.value));
                // Reports the height minus 50 and keeps the width as measured. Placement goes to
                // an EpgGridKtLambda27 built with id 2 instead of 1.
                return layout.layout(placeable.width, placeable.height - doubledPadding, EmptyMap.INSTANCE,
                        new EpgGridKtLambda27(placeable, verticalPadding, (byte) 2));
            }
            // Ignores all three arguments, so any values, nulls included, are accepted and nothing
            // is emitted.
            case 5: {
                // Empty content.
                return unit;
            }
            case 6: {
                // Emits nothing. Like case 2, it only chooses between running and skipping the
                // group.
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (!composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                // Shows the snackbar's message in a GlassToast whose dismiss callback is cached in
                // the composition.
                SnackbarHostState.SnackbarDataImpl data = (SnackbarHostState.SnackbarDataImpl) p1;
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if ((changed & 6) == 0) {
                    changed |= composer.changed(data) ? 4 : 2;
                }
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    String message = data.visuals.message;
                    // True only when the bits under mask 0xe equal 4, either set by the probe
                    // above on new data or passed in by the caller.
                    boolean dataChanged = (changed & 0xe) == 4;
                    // Holds the callback stored by a previous composition, or
                    // Composer.Companion.Empty on the first pass.
                    Object onDismiss = composer.rememberedValue();
                    // A new SnackbarHostKtLambda2 over data is built only on the first pass or for
                    // new data. For example, changed = 2 with a stored callback reuses that same
                    // object.
                    if (dataChanged || onDismiss == Composer.Companion.Empty) {
                        onDismiss = new SnackbarHostKtLambda2(data, (byte) 1);
                        composer.updateRememberedValue(onDismiss);
                    }
                    // GlassToast gets 0 as its own flags and the cast callback as its last
                    // argument.
                    GlassDialogsKt.GlassToast(0, composer, null, message, (Function0) onDismiss);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                // Emits nothing. The skip test is the same as in case 2.
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (!composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Emits nothing. The same mask 0x11 test decides only whether to skip.
            case 9: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (!composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Emits nothing. The group is skipped only when shouldExecute returns false.
            case 10: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (!composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // From here through default, every case makes the same Text call with identical
            // arguments and differs only in the string resource, which is looked up through the
            // composer at composition time.
            case 11: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // All styling arguments are null, 0L, 0 or false, the two flag arguments are
                    // 0, and 262142 is passed as the last argument.
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.c0re_profile_close, composer), null, 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    // When shouldExecute returns false, no lookup or Text call happens and the
                    // earlier content of the group is kept.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Same Text call as case 11, showing c0re_profile_pin_confirm.
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.c0re_profile_pin_confirm, composer), null, 0L,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.c0re_profile_pin_cancel, composer), null, 0L,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // The skip path again avoids the resource lookup entirely.
            case 14: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.home_done, composer), null, 0L, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Only the resource id differs from the neighbouring cases.
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.livetv_watch_live, composer), null, 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.livetv_watch_catchup, composer), null, 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.livetv_pin_unlock, composer), null, 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Cases 18 and 20 both show livetv_cancel, so either id renders identical text.
            case 18: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.livetv_cancel, composer), null, 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.livetv_save, composer), null, 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same resource and arguments as case 18.
            case 20: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.livetv_cancel, composer), null, 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.livetv_editor_reset, composer), null, 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Like every text case, it is skipped as a whole when shouldExecute returns false.
            case 22: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.livetv_epg_now, composer), null, 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 23: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Cases 23 and 25 show the minus and plus resources respectively.
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_audio_delay_minus, composer), null,
                            0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 24: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_reset, composer), null, 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 25: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_audio_delay_plus, composer), null, 0L,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Same Text call, showing playerui_cast_disconnect.
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_cast_disconnect, composer), null, 0L,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 27: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_close, composer), null, 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Last numbered case. Any id above 28 goes to default.
            case 28: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_zoom_reset, composer), null, 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Catches classId 29 and above and every negative byte, and all of them render
            // playerui_external_open.
            default: {
                GapComposer composer = (GapComposer) p2;
                int changed = (Integer) p3;
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_external_open, composer), null, 0L,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
