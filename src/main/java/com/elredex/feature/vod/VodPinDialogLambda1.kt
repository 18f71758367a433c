/*
 * Reads the current value of a shared MutableState at the moment of the call and hands it to
 * callback. classId chooses the cast applied first.
 */
package com.elredex.feature.vod

import androidx.compose.runtime.MutableState
import com.elredex.core.model.SubtitleStyle
import com.elredex.feature.playerui.MiniPlayerTarget
import com.elredex.feature.settings.SourceDraft

/** Several merged lambdas passing the current state value to [callback]; [classId] selects the body. */
class VodPinDialogLambda1(
    private val callback: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        when (classId.toInt()) {
        0 -> `callback`(`state`.value as String?)
        1 -> `callback`(`state`.value as String?)
        2 -> `callback`(`state`.value as String?)
        3 -> `callback`(`state`.value as String?)
        // A null target skips the callback entirely. Every other branch calls it even when the
        // value is null.
        4 -> (`state`.value as MiniPlayerTarget?)?.let { `callback`(it) }
        5 -> `callback`(`state`.value as SubtitleStyle?)
        6 -> `callback`(`state`.value as String?)
        7 -> `callback`(`state`.value as String?)
        8 -> `callback`(`state`.value as String?)
        // Passes the raw value with no cast, so a value of any type reaches the callback.
        9 -> `callback`(`state`.value)
        10 -> `callback`(`state`.value as String?)
        11 -> `callback`(`state`.value as SourceDraft?)
        12 -> `callback`(`state`.value as SourceDraft?)
        13 -> `callback`(`state`.value as SourceDraft?)
        else -> `callback`(`state`.value as String?)
        }
    }
}
