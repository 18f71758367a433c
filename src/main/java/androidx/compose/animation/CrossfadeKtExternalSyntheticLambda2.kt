@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package androidx.compose.animation

import androidx.compose.runtime.Composer
import com.elredex.feature.home.HomeScreenKt
import com.elredex.feature.home.HomeUiState
import java.time.format.DateTimeFormatter

/**
 * Merged composable body (R8 filed it under the animation library's name; no library class has
 * this name); [classId] 5 is the home screen's on-now row: the programmes of [state] on air, a
 * click handing the channel id to [onSelect], the action running [onClick].
 */
class `CrossfadeKt$$ExternalSyntheticLambda2`(
    private val state: Any?,
    private val formatter: Any?,
    private val onSelect: Function1<*, *>,
    private val onClick: Function0<*>,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            HomeScreenKt.OnNowRow(state as HomeUiState, formatter as DateTimeFormatter, onSelect, onClick, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
