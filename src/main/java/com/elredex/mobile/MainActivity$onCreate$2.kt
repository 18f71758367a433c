package com.elredex.mobile

import android.content.Context
import androidx.glance.appwidget.updateAll
import com.elredex.mobile.widget.FavoritesWidget
import kotlin.coroutines.Continuation

/**
 * Merged suspend lambda; callers create classId 4 only: the refresh that the widget updater runs
 * after the favourites change. Like the favourites widget's updateAll (MainActivityOnCreate2,
 * classId 4) it redraws every placed favourites widget.
 */
class `MainActivity$onCreate$2`(
    private val classId: Byte,
    private val context: Context,
    private val completion: Continuation<Unit>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        FavoritesWidget().updateAll(context)
    }
}
