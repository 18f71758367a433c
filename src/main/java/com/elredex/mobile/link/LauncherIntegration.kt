package com.elredex.mobile.link

import android.content.Context
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.database.dao.WatchProgressDao
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.model.WidgetUpdater

/**
 * Shared dependencies handed to the launcher collectors in this package.
 */
internal class LauncherIntegration(
    val context: Context,
    val liveRepository: LiveRepository,
    val profileRepository: ProfileRepository,
    val progressDao: WatchProgressDao,
    val widgetUpdater: WidgetUpdater,
)
