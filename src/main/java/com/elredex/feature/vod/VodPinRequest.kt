package com.elredex.feature.vod

import com.elredex.core.datastore.PinCheck

/**
 * A request to unlock a VOD category behind its PIN. [lastResult] is the result of the previous
 * attempt (null on the first ask) so the gate can render the right message.
 */
data class VodPinRequest(val categoryId: Long, val lastResult: PinCheck?)
