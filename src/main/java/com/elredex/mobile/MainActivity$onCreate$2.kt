package com.elredex.mobile

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import kotlin.coroutines.Continuation

/**
 * Merged suspend lambda; callers create classId 4 only: the refresh that the widget updater runs
 * after the favourites change. Like the favourites widget's updateAll (MainActivityOnCreate2,
 * classId 4) it redraws every placed widget of the app: each of the app's widget providers is
 * sent the update broadcast for its widget ids.
 */
class `MainActivity$onCreate$2`(
    private val classId: Byte,
    private val context: Context,
    private val completion: Continuation<Unit>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val manager = AppWidgetManager.getInstance(context)
        for (info in manager.getInstalledProvidersForPackage(context.packageName, null)) {
            val ids = manager.getAppWidgetIds(info.provider)
            if (ids.isEmpty()) continue
            context.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids),
            )
        }
    }
}
