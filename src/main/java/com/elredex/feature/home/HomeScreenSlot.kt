/*
 * Implements a two-argument function object whose invoke picks, by the byte classId, one of many
 * small UI pieces or one of two list key selectors. For most ids the first argument is a
 * GapComposer and the second the Int change flags. Those branches ask shouldExecute whether to
 * emit their text, icon, empty-state card or sheet title, and otherwise call skipToGroupEnd. Ids
 * 15 and 21 instead cast the second argument to a Category or EpgDay and return a key from it.
 * Several vector icons are built on first use and stored in static fields on MathKt, OperationKt,
 * LifecyclesKt and Room, so every instance and every later call reuses one built ImageVector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.feature.home

import com.elredex.stubs.compose.ContentColorKt
import com.elredex.stubs.compose.IconKt
import androidx.compose.material3.MaterialTheme
import com.elredex.stubs.compose.MaterialThemeKt
import com.elredex.stubs.compose.TextKt
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import com.elredex.stubs.compose.IntSizeKt
import com.elredex.stubs.compose.NavUtils
import com.elredex.stubs.compose.`Insets$$ExternalSyntheticOutline0`
import com.elredex.stubs.compose.Room
import com.elredex.stubs.compose.OperationKt

import com.elredex.stubs.compose.LifecyclesKt
import com.elredex.stubs.compose.UtilsKt

import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.component.GlassLayoutKt
import com.elredex.core.designsystem.theme.OnVideoColors
import com.elredex.core.model.Category
import com.elredex.core.common.ui.compose
import com.elredex.feature.livetv.ChannelListSkeleton
import com.elredex.feature.livetv.epg.EpgDay
import com.elredex.mobile.R

import kotlin.Unit
import kotlin.jvm.functions.Function2
import com.elredex.stubs.compose.MathKt

import com.elredex.stubs.compose.Headers
import com.elredex.feature.home.HomeScreenKt.SheetTitle
import com.elredex.feature.home.HomeScreenKt.HomeSkeleton

/**
 * Composable slots and list key selectors for the home, live TV and player screens, picked by [classId].
 */
class HomeScreenSlot(val classId: Byte) : Function2<Any?, Any?, Any?> {

    // The leading argument is ignored.
    constructor(ignored: Int, classId: Byte) : this(classId)

    /**
     * Every path casts without checking. In a composable branch, an applier that is not a
     * GapComposer or a slots value that is not an Int throws ClassCastException. The same happens
     * when slots is not a Category for id 15 or not an EpgDay for id 21. Only those two key
     * branches read slots as data; all others end by returning Unit.
     */
    override fun invoke(applier: Any?, slots: Any?): Any? {
        // The byte is widened to Int before matching. A negative classId such as -1 stays -1 and,
        // like 29 or any value above 28, lands in the else branch.
        when (this.classId.toInt()) {
            // Ids 0, 2 and 14 have no shouldExecute check or skip branch of their own; they always
            // call into the composable they wrap.
            0 -> {
                // Ignores the incoming flags and passes Stack.updateChangedFlags(1) to
                // HomeSkeleton together with the composer.
                HomeSkeleton(Stack.updateChangedFlags(1), applier as GapComposer)
            }
            1 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                // Only the low two bits of flags drive the decision. For flags = 2, flags and 3 is
                // 2, so the first argument is false and bit 0 is 0, which lets the composer report
                // that the group can be skipped. For flags = 3 or 0 the first argument is true and
                // the body runs. Every composable branch below repeats this same test.
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    val titleLarge: TextStyle = (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.titleLarge
                    // Draws the literal "+" in the theme's titleLarge style and the current
                    // content color. Both values are read through composer.consume each time the
                    // branch executes rather than captured once.
                    TextKt.Text_Nvy7gAk("+", null, (composer.consume(ContentColorKt.LocalContentColor) as Color).value, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleLarge, composer, 6, 0, 131066)
                } else {
                    // When shouldExecute is false, skipToGroupEnd moves the composer past this
                    // group, so the content emitted on an earlier pass stays as it was.
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                // Like id 0, passes Stack.updateChangedFlags(1) instead of the incoming flags and
                // does not consult shouldExecute.
                GlassLayoutKt.GlassSectionDivider(Stack.updateChangedFlags(1), applier as GapComposer)
            }
            3 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                // Emits no content; the branch only makes the skip call when the composer reports
                // there is nothing to do.
                if (!composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    // The elvis operator binds the whole build-and-store chain, so the builder
                    // runs only while MathKt._sync is null; the first result is written back and
                    // returned on later calls. The 24 dp size matches the 24-unit viewport, so one
                    // path unit is one dp at the default size.
                    val syncIcon = MathKt._sync ?: ImageVector.Builder("Outlined.Sync", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false).also { builder ->
                        val color = SolidColor(androidx.compose.ui.graphics.Color((-72057594037927936L).toULong()))
                        // The ...To calls take absolute viewport coordinates and the ...Relative
                        // calls take offsets from the current point. For example,
                        // lineToRelative(4, 4) after lineTo(8, 5) ends at (12, 9).
                        val path = Headers.Builder(1.toByte()).apply {
                            moveTo(12.0f, 4.0f)
                            lineTo(12.0f, 1.0f)
                            lineTo(8.0f, 5.0f)
                            lineToRelative(4.0f, 4.0f)
                            lineTo(12.0f, 6.0f)
                            curveToRelative(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
                            curveToRelative(0.0f, 1.01f, -0.25f, 1.97f, -0.7f, 2.8f)
                            lineToRelative(1.46f, 1.46f)
                            curveTo(19.54f, 15.03f, 20.0f, 13.57f, 20.0f, 12.0f)
                            curveToRelative(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f)
                            // close() ends the first subpath, and the following moveTo starts a
                            // second one; both go into the single addPath call below.
                            close()
                            moveTo(12.0f, 18.0f)
                            curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                            curveToRelative(0.0f, -1.01f, 0.25f, -1.97f, 0.7f, -2.8f)
                            lineTo(5.24f, 7.74f)
                            curveTo(4.46f, 8.97f, 4.0f, 10.43f, 4.0f, 12.0f)
                            curveToRelative(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
                            verticalLineToRelative(3.0f)
                            lineToRelative(4.0f, -4.0f)
                            lineToRelative(-4.0f, -4.0f)
                            verticalLineToRelative(3.0f)
                            close()
                        }
                        // Adds path.namesAndValues as one path filled with the SolidColor; no
                        // stroke is passed.
                        builder.addPath(path.namesAndValues, fill = color)
                    }.build().also {
                        MathKt._sync = it
                    }
                    // Shows the home empty state with the cached sync icon. The title and body are
                    // string resources looked up through the composer each time this branch
                    // executes.
                    CardsKt.EmptyState(0, 52, composer, null, syncIcon, Room.stringResource(R.string.home_empty_title, composer), Room.stringResource(R.string.home_empty, composer), null, null)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    // Decorative icon with a null content description, unlike ids 16, 19, 26, 27
                    // and 28, which pass a string resource.
                    IconKt.Icon_ww6aTOc_2(Room.getLiveTv(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    // Ids 6, 7, 17, 23, 24, 25 and the else branch share this exact Text call
                    // shape and differ only in the string resource they show.
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.home_add_playlist, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.home_settings_menu, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    // Follows the same lazy build-and-cache pattern, stored in
                    // OperationKt._delete. Here the commands are appended to the value returned by
                    // `Insets$$ExternalSyntheticOutline0`.m(6.0f, 19.0f) instead of a fresh
                    // Headers.Builder.
                    val deleteIcon = OperationKt._delete ?: ImageVector.Builder("Filled.Delete", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false).also { builder ->
                        val color = SolidColor(androidx.compose.ui.graphics.Color((-72057594037927936L).toULong()))
                        val path = `Insets$$ExternalSyntheticOutline0`.m(6.0f, 19.0f).apply {
                            curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            horizontalLineToRelative(8.0f)
                            curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            verticalLineTo(7.0f)
                            horizontalLineTo(6.0f)
                            verticalLineToRelative(12.0f)
                            close()
                            moveTo(19.0f, 4.0f)
                            horizontalLineToRelative(-3.5f)
                            lineToRelative(-1.0f, -1.0f)
                            horizontalLineToRelative(-5.0f)
                            lineToRelative(-1.0f, 1.0f)
                            horizontalLineTo(5.0f)
                            verticalLineToRelative(2.0f)
                            horizontalLineToRelative(14.0f)
                            verticalLineTo(4.0f)
                            close()
                        }
                        builder.addPath(path.namesAndValues, fill = color)
                    }.build().also {
                        OperationKt._delete = it
                    }
                    // Uses the cached delete icon as a decorative icon with no content
                    // description.
                    IconKt.Icon_ww6aTOc_2(deleteIcon, null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    // Ids 9 and 10 both render SheetTitle and differ only in the string resource
                    // passed to it.
                    SheetTitle(Room.stringResource(R.string.home_playlists_title, composer), composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    SheetTitle(Room.stringResource(R.string.home_sync_title, composer), composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                // Same as id 3: no content, only the skip call when the composer reports nothing
                // to do.
                if (!composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    val title = Room.stringResource(R.string.livetv_empty_title, composer)
                    val description = Room.stringResource(R.string.livetv_no_channels, composer)
                    // Ids 12 and 20 show the same title and description strings. They differ only
                    // in the icon: the live TV icon from Room.getLiveTv() here, the cached
                    // calendar icon in id 20.
                    CardsKt.EmptyState(0, 52, composer, null, Room.getLiveTv(), title, description, null, null)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    val title = Room.stringResource(R.string.livetv_no_favorites_title, composer)
                    val description = Room.stringResource(R.string.livetv_no_favorites, composer)
                    // The strings are looked up first. The icon then comes from
                    // OperationKt._starOutline, or is built and stored there if that field is
                    // still null.
                    val starIcon = OperationKt._starOutline ?: ImageVector.Builder("Outlined.StarOutline", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false).also { builder ->
                        val color = SolidColor(androidx.compose.ui.graphics.Color((-72057594037927936L).toULong()))
                        val path = Headers.Builder(1.toByte()).apply {
                            // The path holds two closed subpaths, the second starting at (12,
                            // 15.4); both are handed to addPath together as one path.
                            moveTo(22.0f, 9.24f)
                            lineToRelative(-7.19f, -0.62f)
                            lineTo(12.0f, 2.0f)
                            lineTo(9.19f, 8.63f)
                            lineTo(2.0f, 9.24f)
                            lineToRelative(5.46f, 4.73f)
                            lineTo(5.82f, 21.0f)
                            lineTo(12.0f, 17.27f)
                            lineTo(18.18f, 21.0f)
                            lineToRelative(-1.63f, -7.03f)
                            lineTo(22.0f, 9.24f)
                            close()
                            moveTo(12.0f, 15.4f)
                            lineToRelative(-3.76f, 2.27f)
                            lineToRelative(1.0f, -4.28f)
                            lineToRelative(-3.32f, -2.88f)
                            lineToRelative(4.38f, -0.38f)
                            lineTo(12.0f, 6.1f)
                            lineToRelative(1.71f, 4.04f)
                            lineToRelative(4.38f, 0.38f)
                            lineToRelative(-3.32f, 2.88f)
                            lineToRelative(1.0f, 4.28f)
                            lineTo(12.0f, 15.4f)
                            close()
                        }
                        builder.addPath(path.namesAndValues, fill = color)
                    }.build().also {
                        OperationKt._starOutline = it
                    }
                    CardsKt.EmptyState(0, 52, composer, null, starIcon, title, description, null, null)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                (applier as GapComposer).compose { ChannelListSkeleton() }
            }
            15 -> {
                // Key selector: slots is a list item and applier is not used. The category id is
                // returned in place of Unit, so two categories sharing an id yield the same key.
                val category = slots as Category
                return category.id
            }
            16 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    // Icon labelled with the livetv_editor_more string. It comes from the
                    // UtilsKt.getMoreVert() getter rather than from a builder in this file.
                    IconKt.Icon_ww6aTOc_2(UtilsKt.getMoreVert(), Room.stringResource(R.string.livetv_editor_more, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.livetv_editor_rename, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    // Ids 18 and 19 draw the same edit icon; 18 is decorative with a null
                    // description, while 19 labels it with the rename string.
                    IconKt.Icon_ww6aTOc_2(LifecyclesKt.getEdit(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            19 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    IconKt.Icon_ww6aTOc_2(LifecyclesKt.getEdit(), Room.stringResource(R.string.livetv_editor_rename, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            20 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    val title = Room.stringResource(R.string.livetv_empty_title, composer)
                    val description = Room.stringResource(R.string.livetv_no_channels, composer)
                    // The calendar icon is cached in LifecyclesKt._calendarMonth. Its path has
                    // nine closed subpaths, six of them 2 by 2 squares; for example, the one
                    // starting at (9, 14) runs to (7, 14), (7, 12) and (9, 12) before closing.
                    val calendarIcon = LifecyclesKt._calendarMonth ?: ImageVector.Builder("Outlined.CalendarMonth", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false).also { builder ->
                        val color = SolidColor(androidx.compose.ui.graphics.Color((-72057594037927936L).toULong()))
                        val path = Headers.Builder(1.toByte()).apply {
                            moveTo(19.0f, 4.0f)
                            horizontalLineToRelative(-1.0f)
                            verticalLineTo(2.0f)
                            horizontalLineToRelative(-2.0f)
                            verticalLineToRelative(2.0f)
                            horizontalLineTo(8.0f)
                            verticalLineTo(2.0f)
                            horizontalLineTo(6.0f)
                            verticalLineToRelative(2.0f)
                            horizontalLineTo(5.0f)
                            curveTo(3.89f, 4.0f, 3.01f, 4.9f, 3.01f, 6.0f)
                            lineTo(3.0f, 20.0f)
                            curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                            horizontalLineToRelative(14.0f)
                            curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            verticalLineTo(6.0f)
                            curveTo(21.0f, 4.9f, 20.1f, 4.0f, 19.0f, 4.0f)
                            close()
                            moveTo(19.0f, 20.0f)
                            horizontalLineTo(5.0f)
                            verticalLineTo(10.0f)
                            horizontalLineToRelative(14.0f)
                            verticalLineTo(20.0f)
                            close()
                            moveTo(19.0f, 8.0f)
                            horizontalLineTo(5.0f)
                            verticalLineTo(6.0f)
                            horizontalLineToRelative(14.0f)
                            verticalLineTo(8.0f)
                            close()
                            moveTo(9.0f, 14.0f)
                            horizontalLineTo(7.0f)
                            verticalLineToRelative(-2.0f)
                            horizontalLineToRelative(2.0f)
                            verticalLineTo(14.0f)
                            close()
                            moveTo(13.0f, 14.0f)
                            horizontalLineToRelative(-2.0f)
                            verticalLineToRelative(-2.0f)
                            horizontalLineToRelative(2.0f)
                            verticalLineTo(14.0f)
                            close()
                            moveTo(17.0f, 14.0f)
                            horizontalLineToRelative(-2.0f)
                            verticalLineToRelative(-2.0f)
                            horizontalLineToRelative(2.0f)
                            verticalLineTo(14.0f)
                            close()
                            moveTo(9.0f, 18.0f)
                            horizontalLineTo(7.0f)
                            verticalLineToRelative(-2.0f)
                            horizontalLineToRelative(2.0f)
                            verticalLineTo(18.0f)
                            close()
                            moveTo(13.0f, 18.0f)
                            horizontalLineToRelative(-2.0f)
                            verticalLineToRelative(-2.0f)
                            horizontalLineToRelative(2.0f)
                            verticalLineTo(18.0f)
                            close()
                            moveTo(17.0f, 18.0f)
                            horizontalLineToRelative(-2.0f)
                            verticalLineToRelative(-2.0f)
                            horizontalLineToRelative(2.0f)
                            verticalLineTo(18.0f)
                            close()
                        }
                        builder.addPath(path.namesAndValues, fill = color)
                    }.build().also {
                        LifecyclesKt._calendarMonth = it
                    }
                    CardsKt.EmptyState(0, 52, composer, null, calendarIcon, title, description, null, null)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            21 -> {
                val day = slots as EpgDay
                // Key selector for EPG days: returns the day's startMs, so two days with the same
                // start value produce the same key.
                return day.startMs
            }
            22 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    // Decorative cast icon taken from Room.getCast().
                    IconKt.Icon_ww6aTOc_2(Room.getCast(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_playback_menu, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            24 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_subtitle_query, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            25 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_subtitle_language, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            26 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    // Search icon labelled with the playerui_search string.
                    IconKt.Icon_ww6aTOc_2(IntSizeKt.getSearch(), Room.stringResource(R.string.playerui_search, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            27 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    // Unlike the other icons built here, this one sets autoMirror = true, so it is
                    // flipped horizontally in right-to-left layouts. It is cached in
                    // Room._arrowBack.
                    val backIcon = Room._arrowBack ?: ImageVector.Builder("AutoMirrored.Filled.ArrowBack", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = true).also { builder ->
                        val color = SolidColor(androidx.compose.ui.graphics.Color((-72057594037927936L).toULong()))
                        val path = Headers.Builder(1.toByte()).apply {
                            // Traced: from (7.83, 11) the relative step reaches (13.42, 5.41),
                            // then (12, 4). The next relative moves reach (4, 12) and (12, 20),
                            // and the final verticalLineToRelative(-2) goes from (20, 13) back to
                            // the start (20, 11).
                            moveTo(20.0f, 11.0f)
                            horizontalLineTo(7.83f)
                            lineToRelative(5.59f, -5.59f)
                            lineTo(12.0f, 4.0f)
                            lineToRelative(-8.0f, 8.0f)
                            lineToRelative(8.0f, 8.0f)
                            lineToRelative(1.41f, -1.41f)
                            lineTo(7.83f, 13.0f)
                            horizontalLineTo(20.0f)
                            verticalLineToRelative(-2.0f)
                            close()
                        }
                        builder.addPath(path.namesAndValues, fill = color)
                    }.build().also {
                        Room._arrowBack = it
                    }
                    IconKt.Icon_ww6aTOc_2(backIcon, Room.stringResource(R.string.playerui_back, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            28 -> {
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    // The close icon comes from NavUtils.getClose() and, unlike every other icon
                    // call here, gets an explicit non-zero tint.
                    val close = NavUtils.getClose()
                    val description = Room.stringResource(R.string.playerui_multiview_close_tile, composer)
                    // Loads OnVideoColors; the tint below is opaque white.
                    OnVideoColors.TopGradient
                    IconKt.Icon_ww6aTOc_2(close, description, null, -4294967296L, composer, 0, 4)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Reached by every classId not matched above. It treats slots as Int flags, so a
                // Category or EpgDay passed here would throw.
                val composer = applier as GapComposer
                val flags = slots as Int
                if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_multiview_search_channel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Composable branches fall through to this return; only ids 15 and 21 return earlier with
        // a key.
        return Unit
    }
}
