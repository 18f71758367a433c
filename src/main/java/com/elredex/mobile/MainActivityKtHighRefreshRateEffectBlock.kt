/*
 * Three independent suspend helpers act only on their arguments. One asks the window for the
 * fastest display mode at the current resolution. One copies or cuts a text field's selection to
 * the clipboard. The last saves the high-refresh preference through the view model's updater.
 */
package com.elredex.mobile

import android.app.Activity
import android.os.PowerManager
import android.view.View
import androidx.compose.foundation.internal.toClipEntry
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.getSelectedText
import com.elredex.feature.settings.update.UpdateViewModel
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

public suspend fun copySelectionToClipboard(manager: TextFieldSelectionManager, cut: Boolean) {
    // A collapsed selection yields no text, so neither a cut nor a clipboard write happens.
    val selectedText = if (manager.value.selection.collapsed) {
        null
    } else {
        manager.value.getSelectedText()
    }

    if (cut && !manager.value.selection.collapsed) {
        val text = manager.value.annotatedString
        val selection = manager.value.selection
        // For a cut, the value keeps the same text and gets a cursor at the selection's end, and
        // then the handles are hidden.
        manager.onValueChange.invoke(TextFieldValue(text, TextRange(selection.max)))
        manager.setHandleState(HandleState.None)
    }

    // selectedText was read before the value changed, so the clipboard gets the original
    // selection.
    selectedText?.run { manager.clipboard?.setClipEntry(toClipEntry()) }
}

public suspend fun UpdateViewModel.updateRefreshRatePreference(enabled: Boolean) {
    // copy keeps every other preference field and sets only enableHighRefreshRate.
    updater.preferences.update { copy(enableHighRefreshRate = enabled) }
}
