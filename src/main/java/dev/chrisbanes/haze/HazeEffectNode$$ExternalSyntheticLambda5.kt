package dev.chrisbanes.haze

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.elredex.feature.livetv.LiveTvTab
import com.elredex.mobile.navigation.TopLevelDestination
import com.elredex.mobile.navigation.navigateTopLevel

/**
 * The home screen's "open the guide" action (R8 filed the merged lambda under the blur library's
 * name; no library class has this name): it leaves the guide tab as the Live TV screen's pending
 * tab and switches to Live TV, whose destination applies and clears it.
 */
class `HazeEffectNode$$ExternalSyntheticLambda5`(
    private val controller: NavHostController,
    private val state: MutableState<*>,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = LiveTvTab.GUIDE
        navigateTopLevel(controller, TopLevelDestination.LIVE)
    }
}
