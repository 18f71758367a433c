/*
 * A suspend helper that acts only on its arguments: it asks the window for the fastest display
 * mode at the current resolution.
 */
package com.elredex.mobile

import android.app.Activity
import android.os.PowerManager
import android.view.View
import com.elredex.mobile.display.RefreshMode
import kotlinx.coroutines.delay

public suspend fun applyHighRefreshRate(view: View, playbackActive: Boolean) {
    // Only when playback is inactive does it wait 800 ms; during playback no target is chosen
    // below, so the call changes nothing.
    if (!playbackActive) delay(800L)
    // If the view has no Activity context, window or display, it returns without touching the
    // window.
    val activity = view.context as? Activity ?: return
    val window = activity.window ?: return
    val display = view.display ?: return
    val powerManager = view.context.getSystemService(PowerManager::class.java)
    val modes = display.supportedModes
        .map { mode -> RefreshMode(mode.refreshRate, mode.modeId, mode.physicalWidth, mode.physicalHeight) }
    val base = display.mode
    val current = RefreshMode(
        base.refreshRate,
        base.modeId,
        base.physicalWidth,
        base.physicalHeight,
    )
    // Pick the fastest mode at the current resolution, unless saving power or playing back.
    val target = if (powerManager?.isPowerSaveMode == true || playbackActive) {
        null
    } else {
        modes
            .filter { it.width == current.width && it.height == current.height }
            .maxByOrNull { it.refreshRate }
            ?.takeIf { it.refreshRate > current.refreshRate + 0.5f }
    }
    // The attributes are written only when the preferred id differs, so a call that finds the
    // target already set does not write the attributes again.
    if (target != null && window.attributes.preferredDisplayModeId != target.id) {
        window.attributes = window.attributes.apply { preferredDisplayModeId = target.id }
    }
}
