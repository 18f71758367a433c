package com.elredex.feature.playerui

import androidx.activity.compose.ManagedActivityResultLauncher
import com.journeyapps.barcodescanner.ScanOptions

class PlayerScreenLambda34(
    private val launcher: ManagedActivityResultLauncher<Any?, *>,
    private val classId: Byte,
) : Function0<Unit> {
    override fun invoke() =
        when (classId) {
            0.toByte() ->
                {
                    launcher.launch(arrayOf("*/*"))
                }
            1.toByte() ->
                {
                    // The scan accepts only QR_CODE, with the beep off, orientation unlocked and
                    // an empty prompt.
                    val options = ScanOptions()
                    options.setDesiredBarcodeFormats(listOf("QR_CODE"))
                    options.addExtra("BEEP_ENABLED", false)
                    options.addExtra("SCAN_ORIENTATION_LOCKED", false)
                    options.addExtra("PROMPT_MESSAGE", "")
                    launcher.launch(options)
                }
            else ->
                {
                    launcher.launch(arrayOf("*/*"))
                }
        }
}
