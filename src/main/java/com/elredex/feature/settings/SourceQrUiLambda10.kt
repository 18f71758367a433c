/*
 * Builds one of two settings column layouts from a single three-argument composable body, picking
 * the branch by the classId fixed at construction. Each branch checks the changed flags, builds a
 * Column layout node by hand (measure policy, composition locals, key hash and modifier) and fills
 * it with Text, GlassSwitch or GlassTextField children bound to the two captured MutableStates.
 * Those states hold Booleans in branch 0 and Strings in the other branch, so classId and the state
 * types must match. The callbacks that write the states are remembered in the composer's slots, so
 * they are created once per call site and reused on recomposition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.settings

import androidx.compose.foundation.layout.Arrangement
import com.elredex.stubs.compose.ColumnKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.foundation.layout.LayoutWeightElement
import com.elredex.stubs.compose.RowKt
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.material3.MaterialTheme.Values
import com.elredex.stubs.compose.MaterialThemeKt
import com.elredex.stubs.compose.TextKt
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.elredex.stubs.compose.Stack
import androidx.compose.runtime.CompositionLocalMap
import com.elredex.stubs.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Vertical
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle
import com.elredex.stubs.compose.Room
import com.elredex.stubs.compose.`OperationKt$$ExternalSyntheticLambda0`
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.LocalC0reSpacing
import com.elredex.feature.vod.VodPinDialogLambda0
import com.elredex.mobile.R

/**
 * Column content of the source QR settings. Id 0 shows the include-credentials switch with its hints,
 * any other id shows the backup password field and, when the flag is set, its repeat field.
 */
class SourceQrUiLambda10(
    val includeCredentialsFlag: Boolean,
    val includeCredentials: MutableState<*>,
    val repeatState: MutableState<*>,
    val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The first argument is not read. The second is the composer and the third is the changed bit
     * mask. Both branches return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val unit = Unit
        val empty = Composer.Empty
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val companion = Modifier.Companion
        // Any classId other than 0 takes the password branch, so there is no separate path for
        // unexpected ids.
        when (classId.toInt()) {
            0 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // The body runs when the masked flags differ from 16 or when the composer is not
                // skipping. For example, changed = 16 gives 16 & 0x11 = 16, so the body may be
                // skipped and skipToGroupEnd keeps the old slots. changed = 17 gives 17, which
                // forces execution.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val spacingLocal = LocalC0reSpacing
                    composer.consume(spacingLocal) as C0reSpacing
                    // Children are stacked with 8 dp gaps and aligned to the start edge.
                    val columnPolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.spacedBy(8.0f.dp),
                        Alignment.Start,
                        composer,
                        0
                    )
                    val columnKeyHash: Int = composer.compositeKeyHashCode.hashCode()
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val columnModifier: Modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    // A new layout node is created only while the composer is inserting. During
                    // recomposition the existing node is reused and its values are applied again
                    // below.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, locals and key hash are applied before reconcile, and the
                    // modifier is set last. Every child emitted before the matching endNode
                    // becomes a child of this node.
                    Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, columnLocals, setResolvedCompositionLocals)
                    Stack.set_impl(composer, columnKeyHash, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, columnModifier, setModifier)
                    val centerVertically: Vertical = Alignment.CenterVertically
                    composer.consume(spacingLocal) as C0reSpacing
                    // The row centres its children vertically, with 8 dp between the label and the
                    // switch.
                    val rowPolicy: MeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.spacedBy(8.0f.dp),
                        centerVertically,
                        composer,
                        48
                    )
                    val rowKeyHash: Int = composer.compositeKeyHashCode.hashCode()
                    val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val rowModifier: Modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, rowLocals, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(rowKeyHash, composer, setCompositeKeyHash, composer)
                    Stack.set_impl(composer, rowModifier, setModifier)
                    // LayoutWeightElement(1f, true) gives the label all the width the switch
                    // leaves free, which pushes the switch to the row's end.
                    TextKt.Text_Nvy7gAk(
                        Room.stringResource(R.string.settings_qr_include_credentials, composer),
                        LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262140
                    )
                    val checked = includeCredentials.value as Boolean
                    // On first composition the slot holds Composer.Empty, so the toggle callback
                    // is built around includeCredentials and stored. Later recompositions reuse
                    // the same instance.
                    var onCheckedChange = composer.rememberedValue()
                    if (onCheckedChange === empty) {
                        onCheckedChange = VodPinDialogLambda0(includeCredentials as MutableState<Any?>, 14.toByte())
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    // The fourth argument is true only while repeatState holds false and
                    // includeCredentialsFlag is set. For example, when repeatState is true it is
                    // false whatever the flag is.
                    CardsKt.GlassSwitch(
                        checked, onCheckedChange as Function1<Boolean, Unit>, null,
                        !(repeatState.value as Boolean) && includeCredentialsFlag,
                        composer, 48, 4
                    )
                    // Closes the row node, so the texts below become children of the column.
                    composer.endNode()
                    // The two branches use distinct replace-group keys so the composer can tell
                    // the shown and hidden states apart. The empty group keeps the group structure
                    // balanced when nothing is shown.
                    if (!includeCredentialsFlag) {
                        composer.startReplaceGroup(-342410955)
                        val blockedText = Room.stringResource(R.string.settings_qr_plain_blocked, composer)
                        val themeLocal = MaterialThemeKt._localMaterialTheme
                        val bodySmall: TextStyle = (composer.consume(themeLocal) as Values).typography.bodySmall
                        // Shown only when includeCredentialsFlag is false, in small body type and
                        // the theme's error colour.
                        TextKt.Text_Nvy7gAk(
                            blockedText, null,
                            (composer.consume(themeLocal) as Values).colorScheme.error, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-342166303)
                        composer.endReplaceGroup()
                    }
                    // The hint follows the current switch value: true shows the credentials
                    // warning and false shows the no-credentials hint. Reading the state here lets
                    // a toggle recompose it.
                    val hintText = Room.stringResource(
                        if (includeCredentials.value as Boolean) R.string.settings_qr_credentials_warning
                        else R.string.settings_qr_no_credentials_hint,
                        composer
                    )
                    val themeLocal = MaterialThemeKt._localMaterialTheme
                    val bodySmall: TextStyle = (composer.consume(themeLocal) as Values).typography.bodySmall
                    TextKt.Text_Nvy7gAk(
                        hintText, null,
                        (composer.consume(themeLocal) as Values).colorScheme.onSurfaceVariant, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066
                    )
                    // Closes the column node opened at the top of this branch.
                    composer.endNode()
                } else {
                    // Skipping leaves the previously emitted nodes and remembered callbacks as
                    // they are.
                    composer.skipToGroupEnd()
                }
                return unit
            }

            else -> {
                // In this branch both states hold Strings: includeCredentials is the password and
                // repeatState is the repeated password.
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer.consume(LocalC0reSpacing) as C0reSpacing
                    val columnPolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.spacedBy(8.0f.dp),
                        Alignment.Start,
                        composer,
                        0
                    )
                    val columnKeyHash: Int = composer.compositeKeyHashCode.hashCode()
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val columnModifier: Modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, columnLocals, setResolvedCompositionLocals)
                    Stack.set_impl(composer, columnKeyHash, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, columnModifier, setModifier)
                    val password = includeCredentials.value as String
                    val passwordLabel = Room.stringResource(R.string.settings_backup_password, composer)
                    // Keyboard type 7 is the password keyboard.
                    val options = KeyboardOptions(keyboardType = KeyboardType.Password)
                    // Remembered in the same way as the switch callback, so the field keeps a
                    // single change handler that writes into includeCredentials.
                    var onPasswordChange = composer.rememberedValue()
                    if (onPasswordChange === empty) {
                        onPasswordChange = `TooltipKt$$ExternalSyntheticLambda5`(includeCredentials, 23.toByte())
                        composer.updateRememberedValue(onPasswordChange)
                    }
                    CardsKt.GlassTextField(
                        password, onPasswordChange as Function1<String, Unit>, null, passwordLabel, null, null, null,
                        false, false, null, false, options, null, true, composer, 48, 24960, 12276
                    )
                    // Here the flag adds a confirmation field, whereas in branch 0 its absence
                    // shows the blocked notice.
                    if (includeCredentialsFlag) {
                        composer.startReplaceGroup(1361825792)
                        val repeatPassword = repeatState.value as String
                        val repeatLabel = Room.stringResource(R.string.settings_backup_password_repeat, composer)
                        val repeatOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                        // This callback has its own remembered slot, separate from the password
                        // callback, and writes into repeatState.
                        var onRepeatChange = composer.rememberedValue()
                        if (onRepeatChange === empty) {
                            onRepeatChange = `TooltipKt$$ExternalSyntheticLambda5`(repeatState, 24.toByte())
                            composer.updateRememberedValue(onRepeatChange)
                        }
                        CardsKt.GlassTextField(
                            repeatPassword, onRepeatChange as Function1<String, Unit>, null, repeatLabel, null, null,
                            null, false, false, null, false, repeatOptions, null, true, composer, 48, 24960, 12276
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1362162576)
                        composer.endReplaceGroup()
                    }
                    // Closes the column. When the flag is false, the column holds only the
                    // password field.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
