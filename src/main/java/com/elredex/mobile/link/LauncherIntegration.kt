package com.elredex.mobile.link

import android.content.Context
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.database.dao.WatchProgressDao
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.model.WidgetUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Shared dependencies handed to the launcher collectors in this package.
 */
internal class LauncherIntegration(
    val context: Context,
    val liveRepository: LiveRepository,
    val profileRepository: ProfileRepository,
    val progressDao: WatchProgressDao,
    val widgetUpdater: WidgetUpdater,
) {
    /**
     * Keeps the launcher in step with the favourites while [scope] lives: the active profile's
     * favourite channels become the dynamic shortcuts, and each change of the favourites (or of
     * the locked categories or the profile) refreshes the widget.
     */
    fun start(scope: CoroutineScope) {
        scope.launch { liveRepository.favorites().collect(ShortcutPublisher(this@LauncherIntegration)) }
        scope.launch {
            val combiner = FavoriteChannelsCombiner()
            combine(liveRepository.favorites(), liveRepository.lockedCategoryIds(), profileRepository.activeProfile, combiner::combine)
                .distinctUntilChanged()
                .drop(1)
                .collect(FavoritesChangedCollector(this@LauncherIntegration))
        }
    }
}
