package com.elredex.mobile

import android.content.Context
import kotlinx.coroutines.flow.first

// Merged suspend lambda bodies; classId selects the body and the type of target.
class MainActivityOnCreate2(
    private val classId: Byte,
    private val target: Any
) {
    /**
     * Each classId expects its own target type, and a mismatched target fails at its cast.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): Any? = when (classId.toInt()) {
        // Suspends until the settings flow emits, then reads only that first value.
        0 -> (target as MainActivity).preferences.playerSettings.first().autoEnterPip
        3 -> (target as suspend () -> Any?).invoke()
        else -> {
            // Redraws every placed widget of the app.
            `MainActivity$onCreate$2`(4.toByte(), target as Context, null).invoke()
            Unit
        }
    }
}
