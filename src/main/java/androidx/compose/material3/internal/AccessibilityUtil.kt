/*
 * Builds two modifier chains that grow the area of a merged semantics node by 10dp per side on one
 * axis, while leaving the size reported to the parent unchanged. The layout step measures the
 * semantics node and its 10dp padding with constraints loosened by 20dp. It then reports the size
 * minus 20dp and places the child back by 10dp.
 */
package androidx.compose.material3.internal

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

private val IncreaseHorizontalSemanticsBounds = Modifier
            .layout { measurable: Measurable, constraints: Constraints ->
                val horizontalPadding = 10.dp.roundToPx()
                // At density 2.5 the padding is 25 px, so a max width of 300 becomes 350 for the
                // padded child.
                val looserConstraints = constraints.offset(
                    horizontal = 2 * horizontalPadding
                )
                val placeable = measurable.measure(looserConstraints)
                layout(
                    placeable.width - 2 * horizontalPadding,
                    placeable.height
                ) {
                    // Shifting left by the padding centres the wider child on the reported bounds.
                    placeable.place(-horizontalPadding, 0)
                }
            }
            .semantics(mergeDescendants = true) {}
            .padding(horizontal = 10.dp)

    public val IncreaseVerticalSemanticsBounds: Modifier = Modifier
            .layout { measurable: Measurable, constraints: Constraints ->
                val verticalPadding = 10.dp.roundToPx()
                val looserConstraints = constraints.offset(
                    vertical = 2 * verticalPadding
                )
                val placeable = measurable.measure(looserConstraints)
                layout(
                    placeable.width,
                    placeable.height - 2 * verticalPadding
                ) {
                    placeable.place(0, -verticalPadding)
                }
            }
            .semantics(mergeDescendants = true) {}
            .padding(vertical = 10.dp)
