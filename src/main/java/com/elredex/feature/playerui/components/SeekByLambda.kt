package com.elredex.feature.playerui.components

import kotlin.jvm.functions.Function0

/**
 * Seeks backwards by [seekMs] when [kind] is 0, forwards otherwise.
 */
class SeekByLambda(
    private val actions: OverlayActions,
    private val seekMs: Long,
    private val kind: Byte,
) : Function0<Unit> {
    /**
     * A kind of 0 seeks back and any other value seeks forward. For example, seekMs 10000 sends
     * -10000 for kind 0.
     */
    override fun invoke() {
        when (kind) {
            0.toByte() -> actions.onSeekBy(-seekMs)
            else -> actions.onSeekBy(seekMs)
        }
    }
}
