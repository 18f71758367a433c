/*
 * Lays out the body of a programme detail sheet as a Column with these parts in order: channel
 * name, programme title, optional subtitle, a time and metadata line, optional description, and a
 * FlowRow whose content is ProgramDetailSheetActions. Every shown value comes from the captured
 * Channel and EpgProgram and the two DateTimeFormatters. The show flags and callbacks are passed
 * on unchanged to the action row. The Column node is opened and configured directly on the
 * composer, so its setup must run before any child text, and the final end(true) must close it.
 */
package com.elredex.feature.livetv

import androidx.collection.`ArrayMap$$ExternalSyntheticBUOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ScrimKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.elredex.core.designsystem.theme.TypeKt
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import java.time.Instant
import java.time.format.DateTimeFormatter

class ProgramDetailSheetContent(
    private val channel: Channel,
    private val program: EpgProgram,
    private val startFormatter: DateTimeFormatter,
    private val endFormatter: DateTimeFormatter,
    private val showPlay: Boolean,
    private val onPlay: () -> Unit,
    private val showHistory: Boolean,
    private val onHistory: () -> Unit,
    private val showReminder: Boolean,
    private val reminderOn: Boolean,
    private val onReminder: () -> Unit,
    private val showCatchup: Boolean,
) : (ColumnScopeInstance, GapComposer, Int) -> Unit {
    override fun invoke(
        `$this$Column`: ColumnScopeInstance,
        `$composer`: GapComposer,
        `$changed`: Int,
        ) {
        // Composes only when the composer says this lambda must run; otherwise skipToGroupEnd
        // keeps the last output.
        if (`$composer`.shouldExecute(`$changed` and 1, (`$changed` and 0x11) != 16)) {
            // Padding of 24 on each side and 32 at the bottom, with no top padding.
            val contentModifier = OffsetKt.`padding_qDBjuR0$default`(
                OffsetKt.`padding_VpY3zN4$default`(Modifier, 24f, 0f, 2),
                0f,
                0f,
                0f,
                32f,
                7,
            )
            // Children stack from the top and align to the start edge.
            val contentPolicy = ColumnKt.columnMeasurePolicy(
                OffsetKt.Top,
                Alignment.Start,
                `$composer`,
                0,
            )
            val compositeKeyHashCode = `$composer`.compositeKeyHashCode.hashCode()
            val collapsedSizeInternal0 = `$composer`.currentCompositionLocalScope()
            val contentColum = AbsoluteAlignment.materializeModifier(`$composer`, contentModifier)
            // A new LayoutNode is created only while the composer is inserting, which happens the
            // first time this group is composed. Later compositions reuse the node, and the
            // set_impl calls then apply the current measure policy, composition locals, key hash
            // and modifier to it.
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(LayoutNode.Constructor)
            } else {
                `$composer`.useNode()
            }
            Stack.set_impl(`$composer`, contentPolicy, ComposeUiNode.SetMeasurePolicy)
            Stack.set_impl(`$composer`, collapsedSizeInternal0, ComposeUiNode.SetResolvedCompositionLocals)
            Stack.set_impl(
                `$composer`,
                compositeKeyHashCode,
                ComposeUiNode.SetCompositeKeyHash,
            )
            Stack.reconcile_impl(`$composer`)
            Stack.set_impl(`$composer`, contentColum, ComposeUiNode.SetModifier)

            // Channel identity
            val labelLarge = ScrimKt.getTypography(`$composer`).labelLarge
            TextKt.Text_Nvy7gAk(
                channel.name,
                null,
                ScrimKt.getColorScheme(`$composer`).primary,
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
                labelLarge,
                `$composer`,
                0,
                0,
                131066,
            )

            // Identity block
            TextKt.Text_Nvy7gAk(
                program.title,
                null,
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
                ScrimKt.getTypography(`$composer`).headlineSmall,
                `$composer`,
                0,
                0,
                131070,
            )
            // Holds the subtitle. The group opens with one of two adjacent keys depending on
            // whether the subtitle is null, and the single end below closes whichever was opened.
            // A subtitle that appears or disappears thus swaps the group rather than shifting the
            // texts that follow.
            val currentProgram = program.subtitle
            if (currentProgram == null) {
                `$composer`.startReplaceGroup(-482624712)
            } else {
                `$composer`.startReplaceGroup(-482624711)
                TextKt.Text_Nvy7gAk(
                    currentProgram,
                    null,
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
                    ScrimKt.getTypography(`$composer`).titleSmall,
                    `$composer`,
                    0,
                    0,
                    131070,
                )
            }
            `$composer`.end(false)
            OffsetKt.Spacer(`$composer`, SizeKt.height_3ABfNKs(Modifier, 4f))
            val metaStyle = TypeKt.tabularNumbers(ScrimKt.getTypography(`$composer`).bodySmall)
            // Builds "start – end" from the two formatters, then adds episodeNum and category,
            // skipping nulls, each preceded by "  ·  ". The let is needed because joinToString
            // adds its prefix even to an empty list, which would leave a trailing separator.
            // Example: if the formatters give 20:00 and 21:00, episodeNum "S2E5" with a null
            // category gives "20:00 – 21:00  ·  S2E5"; both null gives "20:00 – 21:00".
            val localTime = "${startFormatter.format(Instant.ofEpochMilli(program.startMs))} – ${
                endFormatter.format(
                    Instant.ofEpochMilli(program.endMs),
                )
            }${arrayOf(program.episodeNum, program.category)
                .filterNotNull()
                .joinToString("  ·  ", "  ·  ")
                .let {
                    if (program.episodeNum == null && program.category == null) {
                        ""
                    } else {
                        it
                    }
                }}"
            TextKt.Text_Nvy7gAk(
                localTime,
                null,
                ScrimKt.getColorScheme(`$composer`).onSurfaceVariant,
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
                metaStyle,
                `$composer`,
                0,
                0,
                131066,
            )
            // Holds the description. The 12 spacer sits inside its group, so no extra gap appears
            // when the description is null.
            val metaModifier = program.description
            if (metaModifier == null) {
                `$composer`.startReplaceGroup(-481927987)
                `$composer`.end(false)
            } else {
                `$composer`.startReplaceGroup(-481927986)
                OffsetKt.Spacer(`$composer`, SizeKt.height_3ABfNKs(Modifier, 12f))
                TextKt.Text_Nvy7gAk(
                    metaModifier,
                    null,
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
                    ScrimKt.getTypography(`$composer`).bodyMedium,
                    `$composer`,
                    0,
                    0,
                    131070,
                )
                `$composer`.end(false)
            }
            OffsetKt.Spacer(`$composer`, SizeKt.height_3ABfNKs(Modifier, 20f))

            // Action row (wraps when too narrow)
            OffsetKt.FlowRow(
                null,
                Arrangement.SpacedAligned(
                    12f,
                    `ArrayMap$$ExternalSyntheticBUOutline0`(2.toByte()),
                ),
                Arrangement.SpacedAligned(
                    8f,
                    `ArrayMap$$ExternalSyntheticBUOutline0`(2.toByte()),
                ),
                null,
                0,
                0,
                Expect_jvmKt.rememberComposableLambda(
                    715523463,
                    ProgramDetailSheetActions(
                        showPlay,
                        onPlay,
                        showHistory,
                        onHistory,
                        showReminder,
                        reminderOn,
                        onReminder,
                        showCatchup,
                    ),
                    `$composer`,
                ),
                `$composer`,
                1573296,
                57,
            )
            // end(true) closes the Column's layout node opened by startReusableNode. Without this
            // pairing, later groups would be placed inside the wrong node.
            `$composer`.end(true)
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
