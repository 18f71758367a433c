/*
 * Wraps Compose's internal Decoration in a lambda object that takes a Modifier. The modifier goes
 * to an outer Box, and the color, text style and content go to Decoration.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.feature.livetv.epg

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.internal.Decoration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

internal class DecorationBox(
    private val contentColor: Color,
    private val textStyle: TextStyle,
    private val content: @Composable () -> Unit,
) : @Composable (Modifier) -> Unit {
    @Composable override operator fun invoke(modifier: Modifier) {
        Box(modifier) {
            // The file-level Suppress is what lets this file call this internal material3
            // function.
            Decoration(contentColor, textStyle, content)
        }
    }
}
