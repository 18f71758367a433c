/*
 * Restores window state when the effect is disposed. It calls show() through the controller when
 * one is present, and puts back the saved display-cutout mode only if both the window and that
 * mode were captured. It then restores keepScreenOn and runs onRestore last.
 */
package com.elredex.feature.playerui

import android.view.View
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.fragment.app.`Fragment$2`
import androidx.room.Room

class PlayerScreenSystemBarsDisposable(
    private val controller: `Fragment$2`?,
    private val window: Window?,
    private val previousCutoutMode: Int?,
    private val view: View,
    private val previousKeepOn: Boolean,
    private val onRestore: () -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        controller?.let { (it.`this$0` as Room).show() }
        window?.let { host ->
            previousCutoutMode?.let { previous ->
                host.attributes =
                    host.attributes.apply {
                        layoutInDisplayCutoutMode = previous
                    }
            }
        }
        view.keepScreenOn = previousKeepOn
        onRestore()
    }
}
