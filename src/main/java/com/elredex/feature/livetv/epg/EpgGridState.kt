package com.elredex.feature.livetv.epg

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class EpgGridState {
    /**
     * A plain property, not snapshot state, so assigning it triggers no recomposition.
     */
    var viewport: EpgViewport? = null

    /** Horizontal scroll offset of the programme lanes in pixels; starts as NaN. */
    var scrollX by mutableFloatStateOf(Float.NaN)

    /** Pending jump target in milliseconds, or null when there is none. */
    var pendingJumpMs: Long? by mutableStateOf(null)
}
