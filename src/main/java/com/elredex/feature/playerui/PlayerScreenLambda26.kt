/*
 * Two callbacks that share two MutableState slots, chosen by classId. Selector 0 is a pinch
 * handler. It multiplies the current ZoomState scale by the gesture scale, clamps the result to
 * 1..3, clamps the accumulated pan to the area the zoom adds, writes the new ZoomState and shows a
 * zoom HUD. Any other selector composes a profile editor column with three children: a name field
 * bound to the first state, a full-width clickable row that flips the second state as a kids
 * switch, and a hint. The two states therefore hold ZoomState and GestureHud in one mode, and
 * String and Boolean in the other.
 */
package com.elredex.feature.playerui

import androidx.collection.`ArrayMap$$ExternalSyntheticBUOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.`Arrangement$SpacedAligned`
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntSize
import androidx.room.Room
import androidx.work.`OperationKt$$ExternalSyntheticLambda0`
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.C0reThemeKt
import com.elredex.feature.playerui.gesture.GestureHud
import com.elredex.feature.playerui.gesture.ZoomState
import com.elredex.mobile.R

/**
 * The slot types depend on classId: ZoomState and GestureHud for 0, String and Boolean otherwise.
 * A mismatch fails at the casts.
 */
class PlayerScreenLambda26(
    private val zoomOrProfileName: MutableState<Any?>,
    private val hudOrKidsSwitch: MutableState<Any?>,
    private val classId: Byte,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any =
        when (classId) {
            0.toByte() -> {
                // p1 is the incremental gesture scale, p2 an Offset added to the current pan, and
                // p3 the size of the layout.
                val scale = (p1 as Float).toFloat()
                val centroid = p2 as Offset
                val size = p3 as IntSize
                val current = zoomOrProfileName.value as ZoomState
                val offsetX = centroid.component1()
                val offsetY = centroid.component2()
                val width = size.component1().toFloat()
                val height = size.component2().toFloat()
                // A NaN, zero or negative gesture scale counts as 1 and keeps the current zoom.
                val appliedScale =
                    if (scale.isNaN() || scale <= 0f) {
                        1f
                    } else {
                        scale
                    }
                // Scale stays within 1..3; the pan stays inside the area gained by zooming.
                val product = current.scale * appliedScale
                // Example: a current scale of 2.5 times a gesture of 1.5 gives 3.75, which is
                // clamped to 3. A current scale of 1 times 0.5 gives 0.5, which is clamped back to
                // 1.
                val next =
                    if (product.isNaN()) {
                        1f
                    } else {
                        product.coerceIn(1f, 3f)
                    }
                // The pan limit is half the extra size at this scale. At scale 2 on a 1000 px wide
                // area, maxX is 500, so offsetX stays within -500..500. At scale 1 both limits are
                // 0 and the pan returns to the centre. coerceAtLeast keeps -maxX at or below maxX,
                // as coerceIn requires.
                val maxX = ((next - 1f) * width / 2f).coerceAtLeast(0f)
                val maxY = ((next - 1f) * height / 2f).coerceAtLeast(0f)
                // Adding 0f to each clamped offset turns a negative zero into a positive zero.
                zoomOrProfileName.value =
                    ZoomState(
                        scale = next,
                        offsetX =
                            (
                                (current.offsetX + offsetX)
                                    .coerceIn(-maxX, maxX) + 0f
                            ),
                        offsetY =
                            (
                                (current.offsetY + offsetY)
                                    .coerceIn(-maxY, maxY) + 0f
                            ),
                    )
                // The HUD shows the clamped scale, not the raw gesture scale.
                hudOrKidsSwitch.value = GestureHud.Zoom(next)
                Unit
            }

            else -> {
                // p2 is the composer and p3 its change mask.
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, changed and 0x11 != 16)) {
                    composer.consume(C0reThemeKt.LocalC0reSpacing) as C0reSpacing
                    // The column spaces its children 8.0 apart and aligns them to the start.
                    val columnMeasurePolicy =
                        ColumnKt.columnMeasurePolicy(
                            `Arrangement$SpacedAligned`(8.0f, `ArrayMap$$ExternalSyntheticBUOutline0`(2.toByte())),
                            `Alignment$Companion`.Start,
                            composer,
                            0,
                        )
                    val currentCompositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localScope = composer.currentCompositionLocalScope()
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    val materialized = AbsoluteAlignment.materializeModifier(composer, companion)
                    // Emits the column's layout node. startReusableNode comes first, then
                    // createNode on first insertion or useNode on reuse, and then the measure
                    // policy, locals, key hash and modifier are set. The node stays open until the
                    // matching composer.end(true) at the bottom, so the field, the switch row and
                    // the hint become its children.
                    composer.startReusableNode()
                    val constructor = LayoutNode.Constructor
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
                    Stack.set_impl(composer, columnMeasurePolicy, setMeasurePolicy)
                    val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                    Stack.set_impl(composer, localScope, setLocals)
                    val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    Stack.set_impl(composer, currentCompositeKeyHash, setKeyHash)
                    Stack.reconcile_impl(composer)
                    val setModifier = `ComposeUiNode$Companion`.SetModifier
                    Stack.set_impl(composer, materialized, setModifier)

                    // Profile name field
                    val name = zoomOrProfileName.value as String
                    // The name setter is built once and remembered. Composer.Empty marks the first
                    // composition.
                    var onNameChange = composer.rememberedValue()
                    val empty = `Composer$Companion`.Empty
                    if (onNameChange === empty) {
                        onNameChange = `TooltipKt$$ExternalSyntheticLambda5`(zoomOrProfileName, 25.toByte())
                        composer.updateRememberedValue(onNameChange)
                    }
                    // Shows the current name from the first state, with the localized profile-name
                    // label.
                    CardsKt.GlassTextField(
                        name,
                        onNameChange as Function1<*, *>,
                        null,
                        Room.stringResource(R.string.settings_profile_name, composer),
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        false,
                        null,
                        null,
                        false,
                        composer,
                        48,
                        0,
                        32756,
                    )

                    // Kids-profile switch row, toggled by clicking the whole row
                    val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val role = Role(2)
                    // Clicking anywhere on the row runs PlayerScreenLambda10 with selector 20,
                    // which flips the Boolean in the second state. The callback is remembered
                    // once.
                    var onToggleKids = composer.rememberedValue()
                    if (onToggleKids === empty) {
                        onToggleKids = PlayerScreenLambda10(hudOrKidsSwitch, 20.toByte())
                        composer.updateRememberedValue(onToggleKids)
                    }
                    val clickable =
                        ImageKt.`clickable_oSLSa3U$default`(rowModifier, false, null, role, onToggleKids as Function0<*>, 11)
                    val rowMeasurePolicy =
                        RowKt.rowMeasurePolicy(OffsetKt.SpaceBetween, `Alignment$Companion`.CenterVertically, composer, 54)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocalScope = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, clickable)
                    // A nested row node, opened the same way as the column. end(true) closes it
                    // after the switch, before the hint is added to the column.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, rowMeasurePolicy, setMeasurePolicy)
                    Stack.set_impl(composer, rowLocalScope, setLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(rowKeyHash, composer, setKeyHash, composer)
                    Stack.set_impl(composer, rowMaterialized, setModifier)
                    // The label has weight 1 and fills the remaining width, which leaves the
                    // switch at the end of the row.
                    TextKt.Text_Nvy7gAk(
                        Room.stringResource(R.string.settings_profile_kids_switch, composer),
                        LayoutWeightElement(1.0f, true),
                        0L,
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
                        null,
                        composer,
                        0,
                        0,
                        262140,
                    )
                    // The switch shows the current Boolean from the second state; toggling is
                    // wired through the row click.
                    CardsKt.GlassSwitch(hudOrKidsSwitch.value as Boolean, null, null, false, composer, 48, 12)
                    composer.end(true)

                    // The hint uses bodySmall and onSurfaceVariant from the Material theme.
                    val hint = Room.stringResource(R.string.settings_profile_kids_hint, composer)
                    val localMaterialTheme = MaterialThemeKt._localMaterialTheme
                    val bodySmall = (composer.consume(localMaterialTheme) as `MaterialTheme$Values`).typography.bodySmall
                    TextKt.Text_Nvy7gAk(
                        hint,
                        null,
                        (composer.consume(localMaterialTheme) as `MaterialTheme$Values`).colorScheme.onSurfaceVariant,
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
                        composer,
                        0,
                        0,
                        131066,
                    )
                    // Closes the column node opened at the start of this branch.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
}
