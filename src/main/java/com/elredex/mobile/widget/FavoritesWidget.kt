package com.elredex.mobile.widget

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.compose.ui.unit.dp
import com.elredex.core.common.ui.compose
import com.elredex.core.model.Channel
import com.elredex.mobile.R
import com.elredex.mobile.link.deepLinkIntent
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first

/**
 * The home-screen widget of the active profile's favourite channels; a tap on one opens it in
 * the player. While shown its list follows the favourites; [DebouncedWidgetUpdater]'s refresh
 * (updateAll) starts a new session for a widget whose session has ended.
 */
class FavoritesWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val favorites = EntryPointAccessors.fromApplication(context, FavoritesWidgetEntryPoint::class.java)
            .liveRepository().favorites()
        val initial = favorites.first()
        // The session stays open while the widget is shown: the list follows the favourites.
        provideContent {
            val list by favorites.collectAsState(initial)
            FavoritesWidgetLambda0(this, context, list).invoke(currentComposer, 0)
        }
    }

    /** The widget's content, called with the lowered caller's composer. */
    fun Content(context: Context, list: List<*>, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(0x46617657)
        c.compose {
            Column(GlanceModifier.fillMaxSize().padding(12.dp)) {
                Text(context.getString(R.string.home_section_favorites))
                if (list.isEmpty()) Text(context.getString(R.string.livetv_empty_favorites))
                for (channel in list) {
                    channel as Channel
                    Text(
                        channel.name,
                        GlanceModifier.padding(vertical = 4.dp)
                            .clickable(actionStartActivity(deepLinkIntent(context, "elredex://channel/" + channel.id))),
                    )
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        c.endRestartGroup()?.updateScope(FavoritesWidgetLambda0(this, context, list, changed) as (Composer, Int) -> Unit)
    }
}

/** Receives the system's widget broadcasts for [FavoritesWidget]. */
class FavoritesWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = FavoritesWidget()
}
