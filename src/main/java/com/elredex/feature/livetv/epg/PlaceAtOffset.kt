/*
 * Three placement lambdas, each placing one Placeable at a fixed spot: PlaceAtX at x,
 * PlaceAtOffset moved left and PlaceShiftedUp moved up.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

internal class PlaceAtX(
    private val placeable: Placeable,
    private val x: Int,
) : (PlacementScope) -> Unit {
    override operator fun invoke(scope: PlacementScope) {
        with(scope) {
            placeable.place(x, 0)
        }
    }
}

internal class PlaceAtOffset(
    private val placeable: Placeable,
    private val offset: Int,
) : (PlacementScope) -> Unit {
    override operator fun invoke(scope: PlacementScope) {
        with(scope) {
            // The offset is negated, so an offset of 20 places the content at x = -20, past the
            // parent's left edge.
            placeable.place(-offset, 0)
        }
    }
}

internal class PlaceShiftedUp(
    private val placeable: Placeable,
    private val offset: Int,
) : (PlacementScope) -> Unit {
    override operator fun invoke(scope: PlacementScope) {
        with(scope) {
            // An offset of 20 places the top 20 pixels above the parent.
            placeable.place(0, -offset)
        }
    }
}
