/*
 * Commits IME text into a TextFieldBuffer. It replaces the active composition, or the selection if
 * there is none, then sets the suggestion flag and moves the cursor as commitText does.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.feature.livetv.epg

import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.imeReplace
import androidx.compose.ui.text.TextRange
import kotlin.ranges.coerceIn

internal class ImeReplaceEdit(
    private val text: String,
    private val suggestionSelected: Boolean,
    private val newCursorPosition: Int,
) : (TextFieldBuffer) -> Unit {
    override operator fun invoke(textFieldBuffer: TextFieldBuffer) {
        val composition = textFieldBuffer.composition
        // A composition takes priority over the selection, so text being composed is replaced
        // rather than added to.
        if (composition != null) {
            textFieldBuffer.imeReplace(
                composition.start,
                composition.end,
                text,
            )
        } else {
            textFieldBuffer.imeReplace(
                textFieldBuffer.selectionInChars.min,
                textFieldBuffer.selectionInChars.max,
                text,
            )
        }
        // Same cursor rule as InputConnection.commitText: relative to the end of the text
        // when positive, to its start otherwise.
        var cursor = textFieldBuffer.selectionInChars.min + newCursorPosition
        // Example with selection min 10 after the replace and text "abc": 1 gives 10, 0 gives 7,
        // and -2 gives 5.
        if (newCursorPosition > 0) {
            cursor--
        } else {
            cursor -= text.length
        }
        textFieldBuffer.suggestionSelected = suggestionSelected
        // Clamping keeps a large positive or negative newCursorPosition within 0..buffer length.
        val newCursor = cursor.coerceIn(0, textFieldBuffer.buffer.length)
        textFieldBuffer.selection = TextRange(newCursor)
    }
}
