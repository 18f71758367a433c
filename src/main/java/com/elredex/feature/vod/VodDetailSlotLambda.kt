/*
 * One class renders two slots of the VOD detail list. The one-argument constructor stores id 0 and
 * the two-argument constructor stores id 1, and invoke dispatches on that id. The metadata slot
 * reads typography and colours from the theme first. It then emits an optional piece for each
 * field. Each piece sits in its own replace group keyed by presence, so a field that appears or
 * disappears does not disturb the groups of the fields after it. Only the rating piece builds a
 * layout node directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import androidx.compose.foundation.layout.Arrangement
import com.elredex.stubs.compose.RowKt.rowMeasurePolicy
import com.elredex.stubs.compose.SizeKt.size_3ABfNKs
import com.elredex.stubs.compose.IconKt.Icon_ww6aTOc_2
import androidx.compose.material3.MaterialTheme
import com.elredex.stubs.compose.TextKt.Text_Nvy7gAk
import com.elredex.stubs.compose.MaterialThemeKt._localMaterialTheme
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import com.elredex.stubs.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.dp
import com.elredex.stubs.compose.Room
import com.elredex.stubs.compose.UtilsKt._star
import com.elredex.core.designsystem.component.CardsKt.InfoBadge_eaDK9VM
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.model.VodItem
import com.elredex.mobile.R
import kotlin.jvm.functions.Function3
import com.elredex.stubs.compose.Headers

// Slot content of the detail list: id 0 draws the hero, any other id the metadata row
// (year, rating, runtime, genre).
class VodDetailSlotLambda private constructor(
        val `$id`: Byte,
        val `$item`: VodItem,
        ) : Function3<Any, GapComposer, Int, Unit> {
    /**
     * Id 0 routes invoke to the hero branch.
     */
    constructor (item: VodItem) : this(0, item)

    override operator fun invoke(scope: Any, composer: GapComposer, changed: Int) {
        when (`$id`.toInt()) {
0 -> {
                // Uses the same skip rule as the metadata branch: it composes only when the flags
                // allow, otherwise it keeps earlier output.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                Hero(`$item`, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
              }
else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                val local = _localMaterialTheme
                // Style and colour are read once here and shared by the year, rating and runtime
                // texts, so they always match.
                val labelLarge = (composer.consume(local) as MaterialTheme.Values).typography.labelLarge
                val onSurfaceVariant = (composer.consume(local) as MaterialTheme.Values).colorScheme.onSurfaceVariant
                val year = `$item`.year

                // A missing year still opens and closes an empty group. This keeps the group
                // sequence aligned between the present and absent cases.
                if (year == null) {
                composer.startReplaceGroup(-1706380001)
                composer.endReplaceGroup()
              } else {
                composer.startReplaceGroup(-1706380000)
                // The year is converted to Int before printing, so a year of 2021 is shown as the
                // text 2021.
                Text_Nvy7gAk(year.toInt().toString(), null, onSurfaceVariant, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, labelLarge, composer, 0, 0, 131066)
                composer.endReplaceGroup()
              }
                // A rating of zero or below counts as absent. For example, 0.0 shows nothing,
                // while 7.4 shows the star and a label from ratingLabel.
                val rating = `$item`.rating?.takeIf { it.toDouble() > 0.0 }
                if (rating == null) {
                composer.startReplaceGroup(-1706268587)
                composer.endReplaceGroup()
              } else {
                composer.startReplaceGroup(-1706268586)
                val ratingValue = rating.toDouble()
                val vertical = Alignment.CenterVertically
                // The row is centred vertically and puts a 2 dp gap between the star and the
                // label.
                val policy = rowMeasurePolicy(Arrangement.spacedBy(2.0f.dp), vertical, composer, 48)
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val map = composer.currentCompositionLocalMap
                val companion = Modifier
                val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                // When inserting, a new LayoutNode is created; on recomposition, the existing node
                // is reused. The measure policy, composition locals and key hash are then written
                // before the modifier.
                composer.startReusableNode()
                if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor)
              } else {
                composer.useNode()
              }
                Stack.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                Stack.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                Stack.reconcile_impl(composer)
                Stack.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                // Filled star icon, built once and cached.
                var vector = _star
                if (vector == null) {
                // The 24 by 24 dp size matches the 24 by 24 viewport, so one path unit maps to one
                // dp.
                val builder = ImageVector.Builder("Filled.Star", 24.0f.dp, 24.0f.dp,
                         24.0f, 24.0f, autoMirror = false)
                val color = SolidColor(androidx.compose.ui.graphics.Color((-72057594037927936L).toULong()))
                val pathBuilder = Headers.Builder(1.toByte())
                // Traces the ten corners of a star. Relative steps offset from the previous point;
                // for example, the step after 18.18,21 lands at 16.54,13.97.
                pathBuilder.moveTo(12.0f, 17.27f)
                pathBuilder.lineTo(18.18f, 21.0f)
                pathBuilder.lineToRelative(-1.64f, -7.03f)
                pathBuilder.lineTo(22.0f, 9.24f)
                pathBuilder.lineToRelative(-7.19f, -0.61f)
                pathBuilder.lineTo(12.0f, 2.0f)
                pathBuilder.lineTo(9.19f, 8.63f)
                pathBuilder.lineTo(2.0f, 9.24f)
                pathBuilder.lineToRelative(5.46f, 4.73f)
                pathBuilder.lineTo(5.82f, 21.0f)
                pathBuilder.close()
                // The path is filled with the solid colour, then the built vector is stored in
                // _star so later compositions reuse it.
                builder.addPath(pathBuilder.namesAndValues, fill = color)
                vector = builder.build()
                _star = vector
              }
                // Draws the star at 16 dp in the primary colour, with a content description from a
                // string resource.
                Icon_ww6aTOc_2(vector, Room.stringResource(R.string.vod_detail_rating, composer),
                        size_3ABfNKs(companion, 16.0f),
                        (composer.consume(local) as MaterialTheme.Values).colorScheme.primary, composer, 384, 0)
                Text_Nvy7gAk(ratingLabel(ratingValue, composer), null, onSurfaceVariant, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, labelLarge, composer, 0, 0, 131066)
                // Closes the row node opened by startReusableNode, before its replace group ends.
                composer.endNode()
                composer.endReplaceGroup()
              }
                // A duration of zero or below counts as absent, so 0 seconds shows no runtime
                // text.
                val durationSec = `$item`.durationSec?.takeIf { it.toLong() > 0L }
                if (durationSec == null) {
                composer.startReplaceGroup(-1705726180)
              } else {
                composer.startReplaceGroup(-1705726179)
                Text_Nvy7gAk(runtimeLabel(durationSec.toLong(), composer), null, onSurfaceVariant, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, labelLarge, composer, 0, 0, 131066)
              }
                // Both duration branches open exactly one group, and this single call closes
                // whichever one was opened.
                composer.endReplaceGroup()
                // A blank genre, such as one made only of spaces, is dropped like a null genre.
                val genre = `$item`.genre?.takeIf { !it.isBlank() }
                if (genre == null) {
                composer.startReplaceGroup(-1705612255)
                composer.endReplaceGroup()
              } else {
                composer.startReplaceGroup(-1705612254)
                // The badge background is the primary colour at 28 percent alpha, and its text
                // uses onSurface. Both colours are passed as their packed values converted to
                // Long.
                InfoBadge_eaDK9VM(genre, null,
                        (
                                (composer.consume(local) as MaterialTheme.Values).colorScheme.primary).copy(alpha = 0.28f).value.toLong(),
                        (composer.consume(local) as MaterialTheme.Values).colorScheme.onSurface.value.toLong(), composer, 0, 2)
                composer.endReplaceGroup()
              }
                } else {
                // If skipping is allowed, the whole metadata row keeps its earlier output.
                composer.skipToGroupEnd()
              }
              }
        }
    }

    /**
     * Id 1, like any nonzero id, routes invoke to the metadata branch.
     */
    constructor (item: VodItem, spacing: C0reSpacing): this(1, item)
}
