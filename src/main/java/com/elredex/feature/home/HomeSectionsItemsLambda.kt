/*
 * Composes one lazy-list item by index, and classId chooses the item type and layout. Id 0 reads a
 * Channel and draws a FavoriteTile, and id 1 reads a TrackOption and draws a SelectableRow. Any
 * other id reads a Channel and builds a clickable row node holding a logo badge, an optional
 * number and the name. Every branch wraps its content in its own replace group and remembers a
 * click handler that passes the item to onPlayChannel. That handler is rebuilt only when the
 * callback or the item changes. items must hold the type each branch casts to at every index it
 * receives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.feature.home

import com.elredex.stubs.compose.ImageKt
import com.elredex.stubs.compose.OffsetKt
import com.elredex.stubs.compose.RowKt
import com.elredex.stubs.compose.SizeKt
import com.elredex.stubs.compose.RoundedCornerShapeKt
import androidx.compose.material3.MaterialTheme
import com.elredex.stubs.compose.MaterialThemeKt
import com.elredex.stubs.compose.SurfaceKt
import com.elredex.stubs.compose.TextKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import com.elredex.stubs.compose.Expect_jvmKt
import com.elredex.stubs.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.elredex.core.designsystem.theme.OnVideoColors
import com.elredex.core.model.Channel
import com.elredex.core.player.engine.TrackOption
import coil3.compose.AsyncImage
import com.elredex.feature.livetv.LiveTvScreenKtChannelListLambda
import com.elredex.feature.playerui.components.SelectableRow

// Renders one lazy-list item; classId selects favorite tile, track row or channel row.
class HomeSectionsItemsLambda(private val items: List<*>, private val onPlayChannel: Function1<*, *>, private val classId: Byte) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * p1 is the item scope, p2 the index, p3 the composer and p4 the caller's changed flags. The
     * index and the flags may be any Number and are narrowed to Int.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (classId.toInt()) {
        0 -> {
            val scope = p1
            val index = (p2 as Number).toInt()
            val composer = p3 as GapComposer
            val changed = (p4 as Number).toInt()

            var dirty = changed
            // Bits 0x0006 track the scope and bits 0x0030 track the index. Each pair is filled in
            // only when the caller left it clear: 0x0004 or 0x0020 means changed, and 0x0002 or
            // 0x0010 means unchanged.
            if (changed and 0x0006 == 0) {
                    dirty = dirty or if (composer.changed(scope)) 0x0004 else 0x0002
            }
            if (changed and 0x0030 == 0) {
                    dirty = dirty or if (composer.changed(index)) 0x0020 else 0x0010
            }
            // The group may be skipped only when the masked flags equal 0x0092. For example, an
            // unchanged scope and index give 0x0012, which masked with 0x0093 stays 0x0012, not
            // 0x0092, so the body still runs. A skip also needs bit 0x0080 from the caller.
            if (composer.shouldExecute((dirty and 0x0093) != 0x0092, dirty and 1)) {
                    // Throws if index is outside items or if the element there is not a Channel.
                    val item = items[index] as Channel
                    composer.startReplaceGroup(2004877221)
                    // changed compares item by equality. The non-short-circuit or makes both calls
                    // run, so each one records its slot value on every pass.
                    val invalid = composer.changed(onPlayChannel) or composer.changed(item)
                    var onClick = composer.rememberedValue()
                    // Composer.Empty means nothing has been remembered yet, as on first
                    // composition, so the handler is built in that case too.
                    if (invalid || onClick === Composer.Empty) {
                        onClick = LiveTvScreenKtChannelListLambda(onPlayChannel as (Any?) -> Any?, item, 1.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    HomeScreenKt.FavoriteTile(
                        item.name,
                        item.logoUrl,
                        onClick as Function0<Unit>,
                        null,
                        composer,
                        0,
                    )
                    // Closes the group opened with key 2004877221. Starts and ends must pair, or
                    // later slots are read at the wrong positions.
                    composer.endReplaceGroup()
            } else {
                composer.skipToGroupEnd()
            }
            Unit

        }
        1 -> {
            val scope = p1
            val index = (p2 as Number).toInt()
            val composer = p3 as GapComposer
            val changed = (p4 as Number).toInt()

            var dirty = changed
            if (changed and 0x0006 == 0) {
                    dirty = dirty or if (composer.changed(scope)) 0x0004 else 0x0002
            }
            if (changed and 0x0030 == 0) {
                    dirty = dirty or if (composer.changed(index)) 0x0020 else 0x0010
            }
            if (composer.shouldExecute((dirty and 0x0093) != 0x0092, dirty and 1)) {
                    // In this branch the list must hold TrackOption values, and onPlayChannel must
                    // accept one.
                    val item = items[index] as TrackOption
                    composer.startReplaceGroup(-1922720787)
                    // changedInstance compares by identity rather than equals, so a new but equal
                    // TrackOption still rebuilds the handler.
                    val invalid = composer.changed(onPlayChannel) or composer.changedInstance(item)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // onPlayChannel is cast to take a TrackOption and called with this item,
                        // and its result is dropped.
                        onClick = { (onPlayChannel as (TrackOption) -> Any?)(item) }
                        composer.updateRememberedValue(onClick)
                    }
                    // The row lambda is called directly with this composer and a changed value of
                    // 1.
                    @Suppress("UNCHECKED_CAST")
                    val row: @Composable () -> Unit = {
                        SelectableRow(item.name, item.isSelected, item.isSupported, onClick as () -> Unit)
                    }
                    (row as (Composer, Int) -> Unit)(composer, 1)
                    composer.endReplaceGroup()
            } else {
                composer.skipToGroupEnd()
            }
            Unit

        }
        else -> {
            val scope = p1
            val index = (p2 as Number).toInt()
            val composer = p3 as GapComposer
            val changed = (p4 as Number).toInt()

            var dirty = changed
            if (changed and 0x0006 == 0) {
                    dirty = dirty or if (composer.changed(scope)) 0x0004 else 0x0002
            }
            if (changed and 0x0030 == 0) {
                    dirty = dirty or if (composer.changed(index)) 0x0020 else 0x0010
            }
            if (composer.shouldExecute((dirty and 0x0093) != 0x0092, dirty and 1)) {
                    // A Channel again, but drawn as a full-width row node rather than a tile.
                    val item = items[index] as Channel
                    composer.startReplaceGroup(216389384)
                    val fillWidth = SizeKt.fillMaxWidth(Modifier, 1.0f)
                    val invalid = composer.changed(onPlayChannel) or composer.changed(item)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = LiveTvScreenKtChannelListLambda(onPlayChannel as (Any?) -> Any?, item, 4.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The row is full width and clickable with the remembered handler, then padded
                    // vertically by 10. Mask 1 leaves the horizontal padding at its default.
                    @Suppress("UNCHECKED_CAST")
                    val rowModifier = OffsetKt.`padding_VpY3zN4$default`(
                        ImageKt.`clickable_oSLSa3U$default`(fillWidth, false, null, null, onClick as Function0<Unit>, 15),
                        0.0f,
                        10.0f,
                        1,
                    )
                    // Children are laid out from the start edge and centered vertically.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment.CenterVertically, composer, 48)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    // The node is emitted in the same order as other layout nodes: open, create or
                    // reuse, apply the policy, locals and key hash, reconcile, then set the
                    // modifier. The endNode after the name text closes it.
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
                    Stack.set_impl(composer, rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)

                    // The badge is a 48 by 32 surface with 6-unit rounded corners. Its content
                    // lambda is remembered under key 754264366 and draws the logo without a
                    // content description.
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                    OnVideoColors.TopGradient
                    SurfaceKt.Surface_T9BRK9s(
                        SizeKt.size_VpY3zN4(Modifier, 48.0f, 32.0f),
                        shape,
                        3026418945298006016L,
                        0L,
                        0.0f,
                        0.0f,
                        Expect_jvmKt.rememberComposableLambda(
                            754264366,
                            // The tree lacks the badge's content class: it draws the channel's logo, as
                            // the live TV rows' ChannelTile does.
                            @Composable { AsyncImage(item.logoUrl, null, Modifier) },
                            composer,
                        ),
                        composer,
                        12582918,
                        120,
                    )

                    // Puts a 12-unit gap between the badge and the number or name.
                    OffsetKt.Spacer(composer, SizeKt.size_3ABfNKs(Modifier, 12.0f))

                    // Null and non-null numbers open groups with different keys. Switching between
                    // the two cases therefore replaces the group instead of reading the old slots.
                    // The null group is left empty.
                    item.number.let { number ->
                            if (number == null) {
                                composer.startReplaceGroup(-169072919)
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-169072918)
                                // The number uses the theme's labelLarge style with an end padding
                                // of 8. Mask 11 leaves the start, top and bottom padding at their
                                // defaults.
                                val labelLarge = (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.labelLarge
                                TextKt.Text_Nvy7gAk(
                                    number.toString(),
                                    OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 0.0f, 8.0f, 0.0f, 11),
                                    0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                    labelLarge,
                                    composer,
                                    48,
                                    0,
                                    131068,
                                )
                                composer.endReplaceGroup()
                            }
                    }

                    // The name is drawn with bodyLarge from the current theme, read again at this
                    // point.
                    TextKt.Text_Nvy7gAk(
                        item.name,
                        null,
                        0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0,
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.bodyLarge,
                        composer,
                        0,
                        24960,
                        110590,
                    )
                    // Closes the row node opened by startReusableNode. It must come before the
                    // replace group ends, because nodes and groups nest.
                    composer.endNode()
                    composer.endReplaceGroup()
            } else {
                // Nothing is emitted again, and the item's last composed content stays as it was.
                composer.skipToGroupEnd()
            }
            Unit

        }
        }
    }
}
