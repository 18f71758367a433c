/*
 * Adapts two composables to one two-argument body: a row layout built from icon text, a modifier,
 * color text, an image vector and nested content, or a video surface built from a player, aspect
 * mode, subtitle style, modifier and callback. Each public constructor fixes classId and maps its
 * arguments into the shared generic fields, and invoke casts those fields back according to
 * classId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.settings

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.media3.common.Player
import com.elredex.core.model.AspectMode
import com.elredex.core.model.SubtitleStyle
import com.elredex.feature.playerui.components.StatsPanelKt

class SettingsGlassLambda16 private constructor(
    // Selects which of the merged lambda bodies runs
    private val classId: Byte,
    private val icon: Any?,
    private val key: Modifier,
    private val color: Any?,
    private val label: Any?,
    private val subtitle: Function<*>,
    private val changed: Short,
    private val arg1: Byte
) : (Any, Any) -> Unit {

    constructor(
        player: Player,
        mode: AspectMode,
        style: SubtitleStyle,
        modifier: Modifier,
        function: () -> Unit,
        changed: Int,
        arg1: Int
    ) : this(1, player, modifier, mode, style, function, changed.toShort(), arg1.toByte())

    constructor(
        icon: String,
        key: Modifier,
        color: String,
        label: ImageVector,
        subtitle: ComposableLambdaImpl,
        changed: Int,
        arg1: Int
    ) : this(0, icon, key, color, label, subtitle, changed.toShort(), arg1.toByte())

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Any) {
        (p1 as GapComposer)
        (p2 as Int)
        // The stored changed value is ORed with 1 before conversion, so bit 0 is always set; for
        // example a changed of 6 gives 7.
        val changedFlags = Stack.updateChangedFlags(1 or changed.toInt())
        when (classId.toInt()) {
            0 -> SourceQrUiKt.RowLayout(icon as String, key, color as String, label as ImageVector,
                subtitle as ComposableLambdaImpl, p1, changedFlags, arg1.toInt()
            )
            else -> StatsPanelKt.VideoSurface(icon as Player, color as AspectMode, label as SubtitleStyle, key,
                subtitle as () -> Unit, p1, changedFlags, arg1.toInt()
            )
        }
    }
}
