/*
 * Stands in for Compose UI's SemanticsPropertiesKt as the Java code calls it: the liveRegion
 * setter under its mangled JVM name (setLiveRegion-hR3wRGc, taking the mode's int value) and
 * heading(); each hands on to the real semantics API.
 */
package com.elredex.stubs.compose

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion

object SemanticsPropertiesKt {
    @JvmStatic
    fun heading(receiver: SemanticsPropertyReceiver) {
        receiver.heading()
    }

    /** [mode] is the int behind LiveRegionMode: 0 polite, 1 assertive. */
    @JvmStatic
    fun setLiveRegion_hR3wRGc(receiver: SemanticsPropertyReceiver, mode: Int) {
        receiver.liveRegion = if (mode == 1) LiveRegionMode.Assertive else LiveRegionMode.Polite
    }
}
