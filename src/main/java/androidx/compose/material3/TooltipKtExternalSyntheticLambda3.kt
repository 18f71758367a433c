package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.elredex.feature.home.HomeScreenKt
import com.elredex.feature.home.HomeUiState

/**
 * Merged composable body (R8 filed it under the tooltip library's name; no library class has this
 * name): the home screen's top bar, with search [onOpenSearch], source settings [onManageSources],
 * downloads [onOpenDownloads], the profile switcher [profileSlot] and the sources sheet flag
 * [showSources].
 */
class `TooltipKt$$ExternalSyntheticLambda3`(
    private val state: HomeUiState,
    private val onOpenSearch: Function0<*>,
    private val onManageSources: Function0<*>,
    private val onOpenDownloads: Function0<*>,
    private val profileSlot: Function2<*, *, *>,
    private val showSources: MutableState<*>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        HomeScreenKt.HomeTopBar(state, onOpenSearch, onManageSources, onOpenDownloads, profileSlot, showSources, composer, changed)
    }
}
