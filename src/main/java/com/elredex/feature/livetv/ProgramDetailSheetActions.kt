/*
 * Builds the action row of a programme detail sheet as the content of a FlowRow. It can show up to
 * three GlassButtons (play, history, reminder) and a no-catchup text, and each one appears only
 * when its flag is set. The object keeps only the flags and callbacks it was created with. Clicks
 * go straight to onPlay, onHistory and onReminder, so for new flags the caller must build a new
 * instance. The reminder icon and its label both follow reminderOn. The two notification vectors
 * are built on first use and kept in shared static holder fields.
 */
package com.elredex.feature.livetv

import androidx.compose.foundation.layout.FlowRowScopeInstance
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.IntSizeKt
import androidx.core.app.NavUtils
import androidx.core.graphics.`Insets$$ExternalSyntheticOutline0`
import androidx.core.view.WindowCompat
import androidx.glance.text.TextKt
import androidx.room.Room
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.component.GlassButtonStyle
import com.elredex.mobile.R
import okhttp3.Headers

/** The action row, wrapped so overflow buttons move to the next line on narrow screens. */
class ProgramDetailSheetActions(
    private val showPlay: Boolean,
    private val onPlay: () -> Unit,
    private val showHistory: Boolean,
    private val onHistory: () -> Unit,
    private val showReminder: Boolean,
    private val reminderOn: Boolean,
    private val onReminder: () -> Unit,
    private val showCatchup: Boolean,
) : (FlowRowScopeInstance, GapComposer, Int) -> Unit {
    /**
     * Emits each optional item in a fixed order, each in its own replace group. Every if has an
     * else that opens and closes an empty group with a different key. When a flag flips between
     * compositions, the composer therefore sees a changed key and replaces that slot, instead of
     * matching the old button's state to the next item.
     */
    override fun invoke(
        `$this$FlowRow`: FlowRowScopeInstance,
        `$composer`: GapComposer,
        `$changed`: Int,
        ) {
        // When the composer reports that this lambda need not run, the else branch skips to the
        // group end and the earlier output stays in place.
        if (`$composer`.shouldExecute(`$changed` and 1, (`$changed` and 0x11) != 16)) {
            if (showPlay) {
                `$composer`.startReplaceGroup(236854808)
                // Each button builds its own c0reFocusIndication_d8LSEHM$default modifier with
                // CircleShape, so changing the shape here affects only the play button.
                val playModifier = WindowCompat.`c0reFocusIndication_d8LSEHM$default`(
                    Modifier,
                    RoundedCornerShapeKt.CircleShape,
                    6,
                )
                // Play button with no style (null), the NavUtils.getPlayArrow() icon and a
                // prebuilt label lambda from LiveTvScreenKt. A click calls onPlay directly.
                CardsKt.GlassButton(
                    onPlay,
                    playModifier,
                    null,
                    NavUtils.getPlayArrow(),
                    false,
                    LiveTvScreenKt.`_lambda$_1767087882`,
                    `$composer`,
                    196608,
                    20,
                )
                `$composer`.end(false)
            } else {
                `$composer`.startReplaceGroup(237090811)
                `$composer`.end(false)
            }
            if (showHistory) {
                `$composer`.startReplaceGroup(237158453)
                val historyModifier = WindowCompat.`c0reFocusIndication_d8LSEHM$default`(
                    Modifier,
                    RoundedCornerShapeKt.CircleShape,
                    6,
                )
                // History button, the same as play but with IntSizeKt.getHistory() and onHistory.
                // Whether it is shown also decides whether the no-catchup text below can appear.
                CardsKt.GlassButton(
                    onHistory,
                    historyModifier,
                    null,
                    IntSizeKt.getHistory(),
                    false,
                    LiveTvScreenKt.`_lambda$_1548808289`,
                    `$composer`,
                    196608,
                    20,
                )
                `$composer`.end(false)
            } else {
                `$composer`.startReplaceGroup(237397339)
                `$composer`.end(false)
            }
            if (showReminder) {
                `$composer`.startReplaceGroup(237463524)
                // Icons are built once and cached in their holder fields.
                val reminderIcon = if (reminderOn) {
                    // If the holder is empty, the vector is built on a 24 by 24 viewport from one
                    // path with a solid fill, then stored in TextKt._notificationsOff. Later calls
                    // return the stored instance without rebuilding it.
                    TextKt._notificationsOff ?: run {
                        val builder = ImageVector.Builder(
                            "Filled.NotificationsOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96,
                        )
                        val color = SolidColor(-72057594037927936L)
                        // The path builder collects move, line, curve and close commands. Each
                        // close() ends a subpath and the next moveTo starts a new one.
                        // path.namesAndValues is the list handed to addPath.
                        val path = Headers.Builder(1.toByte())
                        path.moveTo(20.0f, 18.69f)
                        path.lineTo(7.84f, 6.14f)
                        path.lineTo(5.27f, 3.49f)
                        path.lineTo(4.0f, 4.76f)
                        path.lineToRelative(2.8f, 2.8f)
                        path.verticalLineToRelative(0.01f)
                        path.curveToRelative(-0.52f, 0.99f, -0.8f, 2.16f, -0.8f, 3.42f)
                        path.verticalLineToRelative(5.0f)
                        path.lineToRelative(-2.0f, 2.0f)
                        path.verticalLineToRelative(1.0f)
                        path.horizontalLineToRelative(13.73f)
                        path.lineToRelative(2.0f, 2.0f)
                        path.lineTo(21.0f, 19.72f)
                        path.lineToRelative(-1.0f, -1.03f)
                        path.close()
                        path.moveTo(12.0f, 22.0f)
                        path.curveToRelative(1.11f, 0.0f, 2.0f, -0.89f, 2.0f, -2.0f)
                        path.horizontalLineToRelative(-4.0f)
                        path.curveToRelative(0.0f, 1.11f, 0.89f, 2.0f, 2.0f, 2.0f)
                        path.close()
                        path.moveTo(18.0f, 14.68f)
                        path.lineTo(18.0f, 11.0f)
                        path.curveToRelative(0.0f, -3.08f, -1.64f, -5.64f, -4.5f, -6.32f)
                        path.lineTo(13.5f, 4.0f)
                        path.curveToRelative(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
                        path.reflectiveCurveToRelative(-1.5f, 0.67f, -1.5f, 1.5f)
                        path.verticalLineToRelative(0.68f)
                        path.curveToRelative(-0.15f, 0.03f, -0.29f, 0.08f, -0.42f, 0.12f)
                        path.curveToRelative(-0.1f, 0.03f, -0.2f, 0.07f, -0.3f, 0.11f)
                        path.horizontalLineToRelative(-0.01f)
                        path.curveToRelative(-0.01f, 0.0f, -0.01f, 0.0f, -0.02f, 0.01f)
                        path.curveToRelative(-0.23f, 0.09f, -0.46f, 0.2f, -0.68f, 0.31f)
                        path.curveToRelative(0.0f, 0.0f, -0.01f, 0.0f, -0.01f, 0.01f)
                        path.lineTo(18.0f, 14.68f)
                        path.close()
                        // Adds the single path with the solid colour as its fill. build() then
                        // produces the ImageVector that is cached and returned.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.namesAndValues, 0, color)
                        builder.build().also { TextKt._notificationsOff = it }
                    }
                } else {
                    // Same lazy build for the other icon, cached in Room._notifications.
                    Room._notifications ?: run {
                        val builder = ImageVector.Builder(
                            "Filled.Notifications", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96,
                        )
                        val color = SolidColor(-72057594037927936L)
                        val path = `Insets$$ExternalSyntheticOutline0`.m(12.0f, 22.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.horizontalLineToRelative(-4.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        path.close()
                        path.moveTo(18.0f, 16.0f)
                        path.verticalLineToRelative(-5.0f)
                        path.curveToRelative(0.0f, -3.07f, -1.64f, -5.64f, -4.5f, -6.32f)
                        path.lineTo(13.5f, 4.0f)
                        path.curveToRelative(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
                        path.reflectiveCurveToRelative(-1.5f, 0.67f, -1.5f, 1.5f)
                        path.verticalLineToRelative(0.68f)
                        path.curveTo(7.63f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f)
                        path.verticalLineToRelative(5.0f)
                        path.lineToRelative(-2.0f, 2.0f)
                        path.verticalLineToRelative(1.0f)
                        path.horizontalLineToRelative(16.0f)
                        path.verticalLineToRelative(-1.0f)
                        path.lineToRelative(-2.0f, -2.0f)
                        path.close()
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.namesAndValues, 0, color)
                        builder.build().also { Room._notifications = it }
                    }
                }
                val reminderModifier = WindowCompat.`c0reFocusIndication_d8LSEHM$default`(
                    Modifier,
                    RoundedCornerShapeKt.CircleShape,
                    6,
                )
                // The reminder button uses GlassButtonStyle.Secondary, unlike play and history.
                // Its label is a remembered composable lambda wrapping
                // ProgramDetailSheetReminderLabel(reminderOn).
                CardsKt.GlassButton(
                    onReminder,
                    reminderModifier,
                    GlassButtonStyle.Secondary,
                    reminderIcon,
                    false,
                    Expect_jvmKt.rememberComposableLambda(
                        1413359806,
                        ProgramDetailSheetReminderLabel(reminderOn),
                        `$composer`,
                    ),
                    `$composer`,
                    196992,
                    16,
                )
                `$composer`.end(false)
            } else {
                `$composer`.startReplaceGroup(237964763)
                `$composer`.end(false)
            }
            // The notice appears only when showCatchup is true and the history button is hidden.
            // For example, showCatchup = true with showHistory = false shows the livetv_no_catchup
            // text. With showHistory = true, the history button is shown and the text is not.
            if (showCatchup && !showHistory) {
                `$composer`.startReplaceGroup(238038667)
                val local = MaterialThemeKt._localMaterialTheme
                // Style and colour come from the MaterialTheme values provided through
                // _localMaterialTheme: bodySmall text in onSurfaceVariant.
                val bodySmall = (`$composer`.consume(local) as MaterialTheme.Values).typography.bodySmall
                androidx.compose.material3.TextKt.Text_Nvy7gAk(
                    Room.stringResource(R.string.livetv_no_catchup, `$composer`),
                    null,
                    (`$composer`.consume(local) as MaterialTheme.Values).colorScheme.onSurfaceVariant,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    bodySmall,
                    `$composer`,
                    0,
                    0,
                    131066,
                )
                `$composer`.end(false)
            } else {
                `$composer`.startReplaceGroup(238194907)
                `$composer`.end(false)
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
