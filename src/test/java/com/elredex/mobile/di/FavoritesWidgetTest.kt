package com.elredex.mobile.di

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceType
import com.elredex.mobile.`DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
import com.elredex.mobile.ElreDexApp
import com.elredex.mobile.widget.FavoritesWidgetReceiver
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import com.elredex.stubs.servers.FileStandIn
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The favourites widget placed on the home screen, drawn and redrawn through the app's own updater. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
class FavoritesWidgetTest {
    private val app = ApplicationProvider.getApplicationContext<ElreDexApp>()
    private val component get() = app.generatedComponent() as `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`

    /**
     * Depth-first over TextViews; a null view or any other view gives nothing.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun theWidgetListsTheFavouritesAndFollowsThem() = runBlocking {
        AndroidKeyStoreStandIn.install()
        val files = FileStandIn().start()
        val sourceId = component.sourceSecretsProvider.get()
            .add(SourceConfig(name = "TV", type = SourceType.M3U, url = "${files.baseUrl}/playlist.m3u"))
        component.sourceSyncRepositoryProvider.get().sync(sourceId)
        // Destructuring needs at least two visible channels; with fewer, reading the second
        // throws.
        val (first, second) = component.providesDatabaseProvider.get().channelDao().observeVisible().first()
        val live = component.liveRepositoryProvider.get()
        live.toggleFavorite(first.id)

        // Glance draws the widget in WorkManager's work, which runs only in the app's default
        // process: Robolectric leaves the process name unset, a device does not.
        app.applicationInfo.processName = app.packageName
        // A fresh WorkManager from this application's configuration, so that the widget's work
        // runs with this app's setup.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Recreates the views on each update, so getViewFor returns the latest drawing.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(app, FavoritesWidgetReceiver::class.java) }
        widgets.addInstalledProvider(info)
        // simple_list_item_1 is only the starting layout; the provider info attached next names
        // the receiver that draws it.
        val id = widgets.createWidget(FavoritesWidgetReceiver::class.java, android.R.layout.simple_list_item_1)
        widgets.putWidgetInfo(id, info)
        awaitMain { first.name in texts(widgets.getViewFor(id)) }

        // A new favourite reaches the placed widget.
        live.toggleFavorite(second.id)
        // The first channel stays a favourite, so the check only requires the second channel's
        // name to appear.
        awaitMain { second.name in texts(widgets.getViewFor(id)) }
        files.close()
    }
}
