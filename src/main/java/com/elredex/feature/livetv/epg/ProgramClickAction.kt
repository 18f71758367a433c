/*
 * Binds a channel and program to a selection callback, giving a click handler that takes no
 * arguments.
 */
package com.elredex.feature.livetv.epg

import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram

internal class ProgramClickAction(
    private val onSelect: (Channel, EpgProgram) -> Unit,
    private val channel: Channel,
    private val program: EpgProgram,
) : () -> Unit {
    override operator fun invoke() {
        onSelect(channel, program)
    }
}
