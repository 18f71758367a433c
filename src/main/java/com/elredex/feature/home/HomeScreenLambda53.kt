/*
 * Renders one string in a way picked by classId: as plain or theme-styled text, through one of
 * several named text composables from other screens, with an up or down arrow icon, or as a
 * scrollable monospace block. The inline branches run their body only when the composer reports
 * they must execute, and otherwise skip to the group end. The delegating branches ignore
 * changedArg and pass fixed flags. The two arrow vectors are built lazily and stored in static
 * fields, so later calls reuse the stored vector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.feature.home

import com.elredex.stubs.compose.ImageKt
import com.elredex.stubs.compose.OffsetKt
import com.elredex.stubs.compose.SizeKt
import com.elredex.stubs.compose.IconKt
import androidx.compose.material3.MaterialTheme.Values
import com.elredex.stubs.compose.MaterialThemeKt
import com.elredex.stubs.compose.TextKt
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.ui.Modifier
import com.elredex.stubs.compose.ClipKt
import com.elredex.stubs.compose.ColorKt
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.elredex.stubs.compose.FileSystemsKt
import com.elredex.stubs.compose.LifecyclesKt
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.LocalC0reSpacing
import com.elredex.feature.playerui.components.PlaybackSheetCalls as PlaybackSheetKt
import com.elredex.feature.playerui.components.TrackSheetCalls as TrackSheetKt
import com.elredex.feature.vod.InitialFocusKt
import com.elredex.mobile.onboarding.OnboardingScreenCalls as OnboardingScreenKt
import com.elredex.stubs.compose.Headers

class HomeScreenLambda53(val text: String, val classId: Byte) : Function2<Any?, Any?, Unit> {

    /**
     * The middle Int is dropped, so the result equals what the primary constructor builds.
     */
    constructor(text: String, ignored: Int, classId: Byte) : this(text, classId)

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        when (classId.toInt()) {
            0 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Branches 0 and 1 are identical: both show the string with every other Text
                // parameter left at its default.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.Text_Nvy7gAk(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.Text_Nvy7gAk(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The title style and the onSurface color both come from the same theme local,
                    // and each is read through its own consume call.
                    val local = MaterialThemeKt._localMaterialTheme
                    val titleLarge = (composer.consume(local) as Values).typography.titleLarge
                    val onSurface = (composer.consume(local) as Values).colorScheme.onSurface
                    TextKt.Text_Nvy7gAk(this.text, null, onSurface, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleLarge, composer, 0, 0, 131066)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Here and in branches 6 to 11, changedArg is unused and the flags are fixed at 1
            // before delegating.
            3 -> HomeScreenKt.SheetTitle(this.text, composerArg as GapComposer, Stack.updateChangedFlags(1))
            4 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The static field is shared by every instance, so once it holds a vector,
                    // later calls and recompositions skip the builder and reuse it.
                    var vector = LifecyclesKt._arrowUpward
                    // The arrow icon is built once and cached
                    if (vector == null) {
                        val builder = ImageVector.Builder("Filled.ArrowUpward", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                        val color = SolidColor(androidx.compose.ui.graphics.Color((-72057594037927936L).toULong()))
                        val pathBuilder = Headers.Builder(1.toByte())
                        // Path in the 24 by 24 viewport: from (4,12) to (5.41,13.41), then to
                        // (11,7.83), down the shaft to y 20, across to x 13, back up to y 7.83,
                        // out to (18.58,13.42), to (20,12), up to the tip at (12,4), and back to
                        // (4,12).
                        pathBuilder.moveTo(4.0f, 12.0f)
                        pathBuilder.lineToRelative(1.41f, 1.41f)
                        pathBuilder.lineTo(11.0f, 7.83f)
                        pathBuilder.verticalLineTo(20.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.verticalLineTo(7.83f)
                        pathBuilder.lineToRelative(5.58f, 5.59f)
                        pathBuilder.lineTo(20.0f, 12.0f)
                        pathBuilder.lineToRelative(-8.0f, -8.0f)
                        pathBuilder.lineToRelative(-8.0f, 8.0f)
                        pathBuilder.close()
                        builder.addPath(pathBuilder.namesAndValues, fill = color)
                        vector = builder.build()
                        LifecyclesKt._arrowUpward = vector
                    }
                    // The string is passed to the icon call together with the vector, not drawn by
                    // a Text call.
                    IconKt.Icon_ww6aTOc_2(vector, this.text, null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Mirror of branch 4, with its own static field for the downward arrow.
                    var vector = FileSystemsKt._arrowDownward
                    // The arrow icon is built once and cached
                    if (vector == null) {
                        val builder = ImageVector.Builder("Filled.ArrowDownward", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                        val color = SolidColor(androidx.compose.ui.graphics.Color((-72057594037927936L).toULong()))
                        val pathBuilder = Headers.Builder(1.toByte())
                        // Path: from (20,12) to (18.59,10.59), then to (13,16.17), up the shaft to
                        // y 4, across to x 11, down 12.17 to y 16.17, out to (5.42,10.58), to
                        // (4,12), down to the tip at (12,20), and back to (20,12).
                        pathBuilder.moveTo(20.0f, 12.0f)
                        pathBuilder.lineToRelative(-1.41f, -1.41f)
                        pathBuilder.lineTo(13.0f, 16.17f)
                        pathBuilder.verticalLineTo(4.0f)
                        pathBuilder.horizontalLineToRelative(-2.0f)
                        pathBuilder.verticalLineToRelative(12.17f)
                        pathBuilder.lineToRelative(-5.58f, -5.59f)
                        pathBuilder.lineTo(4.0f, 12.0f)
                        pathBuilder.lineToRelative(8.0f, 8.0f)
                        pathBuilder.lineToRelative(8.0f, -8.0f)
                        pathBuilder.close()
                        builder.addPath(pathBuilder.namesAndValues, fill = color)
                        vector = builder.build()
                        FileSystemsKt._arrowDownward = vector
                    }
                    IconKt.Icon_ww6aTOc_2(vector, this.text, null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> PlaybackSheetKt.SectionTitle(this.text, composerArg as GapComposer, Stack.updateChangedFlags(1))
            7 -> TrackSheetKt.Hint(this.text, composerArg as GapComposer, Stack.updateChangedFlags(1))
            8 -> TrackSheetKt.SectionHeader(this.text, composerArg as GapComposer, Stack.updateChangedFlags(1))
            9 -> InitialFocusKt.SectionHeader(this.text, composerArg as GapComposer, Stack.updateChangedFlags(1))
            10 -> OnboardingScreenKt.PageTitle(this.text, composerArg as GapComposer, Stack.updateChangedFlags(1))
            11 -> OnboardingScreenKt.PageBody(this.text, composerArg as GapComposer, Stack.updateChangedFlags(1))
            else -> {
                // Every classId above 11 or below 0 lands in this branch.
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Both sizes are handed over as packed longs, the form this Text call takes
                    // for fontSize and lineHeight. An 11 font with a 14 line height leaves a
                    // little space between lines.
                    val fontSize = 11.sp.packedValue
                    val lineHeight = 14.sp.packedValue
                    val local = MaterialThemeKt._localMaterialTheme
                    val onSurface = (composer.consume(local) as Values).colorScheme.onSurface
                    // Monospace block, at most 240 high, scrollable in both directions
                    val modifier: Modifier = ImageKt.`scroll$default`(ImageKt.`scroll$default`(ImageKt.background_bw27NRU(ClipKt.clip(SizeKt.`heightIn_VpY3zN4$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), 0.0f, 240.0f, 1), (composer.consume(local) as Values).shapes.medium), (composer.consume(local) as Values).colorScheme.surfaceContainerHighest, ColorKt.RectangleShape), ImageKt.rememberScrollState(composer), true), ImageKt.rememberScrollState(composer), false)
                    composer.consume(LocalC0reSpacing) as C0reSpacing
                    // The padding comes after both scroll modifiers, so the 12 inset belongs to
                    // the scrolled content and moves with the text. Each scroll got its own
                    // rememberScrollState, one for each axis, and those two calls must keep their
                    // order, because remembered values are matched by call position across
                    // recompositions.
                    val paddedModifier = OffsetKt.padding_3ABfNKs(modifier, 12.0f)
                    // The monospace family keeps characters in aligned columns, and the text is
                    // drawn in onSurface over the surfaceContainerHighest background set in the
                    // modifier.
                    TextKt.Text_Nvy7gAk(this.text, paddedModifier, onSurface, fontSize, null, FontFamily.Monospace, 0L, null, lineHeight, 0, false, 0, 0, null, composer, 24576, 48, 259944)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
