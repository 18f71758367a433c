package dev.chrisbanes.haze

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.elredex.core.model.SourceType
import com.elredex.feature.settings.SourceDraft
import com.elredex.feature.livetv.LiveTvTab
import com.elredex.mobile.navigation.TopLevelDestination
import com.elredex.mobile.navigation.navigateTopLevel

/**
 * classId 7: a source kind's chip in the source editor ([capture] the kind) sets the draft's kind.
 * The others: the home screen's "open the guide" action (R8 filed the merged lambda under the blur library's
 * name; no library class has this name): it leaves the guide tab as the Live TV screen's pending
 * tab and switches to Live TV, whose destination applies and clears it.
 */
class `HazeEffectNode$$ExternalSyntheticLambda5`(
    private val capture: Any,
    private val state: MutableState<*>,
    private val classId: Byte,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        state as MutableState<Any?>
        if (classId.toInt() == 7) {
            state.value = (state.value as SourceDraft).copy(type = capture as SourceType)
            return
        }
        state.value = LiveTvTab.GUIDE
        navigateTopLevel(capture as NavHostController, TopLevelDestination.LIVE)
    }
}
