/*
 * Runs one of three actions chosen by classId. With 0, it stores fallbackMs as the grid's pending
 * jump. With 1, it builds a text field state. Any other value makes a shader from a brush,
 * unpacking the Long into two 32-bit halves.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.text.TextRange

class EpgContentLambda2(
    private val first: Any?,
    private val fallbackMs: Long,
    private val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (classId) {
            0.toByte() -> {
                val state = first as EpgGridState
                state.pendingJumpMs = fallbackMs
                // Unit is returned so that every branch yields a value for the Any? result.
                Unit
            }

            1.toByte() -> {
                val value = first as String
                // fallbackMs에는 TextRange(start, end)가 압축되어 있습니다.
                TextFieldState(value, TextRange((fallbackMs shr 32).toInt(), fallbackMs.toInt()))
            }

            // fallbackMs에는 Size(width, height)의 float 비트가 압축되어 있습니다.
            else -> (first as ShaderBrush).createShader(
                Size(Float.fromBits((fallbackMs shr 32).toInt()), Float.fromBits(fallbackMs.toInt())),
            )
        }
}
