/*
 * A single process-wide flow carries InstallResult events, buffering up to four for slow
 * collectors.
 */
package com.elredex.feature.settings.update

import kotlinx.coroutines.flow.MutableSharedFlow

abstract class InstallResultBus {
    companion object {
        @JvmField val events: MutableSharedFlow<InstallResult> =
            MutableSharedFlow(extraBufferCapacity = 4)
    }
}
