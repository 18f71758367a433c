package com.elredex.feature.playerui

import androidx.test.core.app.ApplicationProvider
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceType
import com.elredex.core.player.StreamServer
import com.elredex.mobile.`DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
import com.elredex.mobile.ElreDexApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The app with an M3U source of three tone channels served from 127.0.0.1 ([extinf] adds
 * attributes to the first; [guide] is served as its XMLTV guide; with [movie], a tone movie "Big
 * Movie" too; the channel named [favorite] is a favourite). One per test class: a JVM runs one app
 * that plays.
 */
class PlayerApp(extinf: String = "", guide: String? = null, movie: Boolean = false, favorite: String? = null) : AutoCloseable {
    val app = ApplicationProvider.getApplicationContext<ElreDexApp>()
    val component = app.generatedComponent() as `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
    val manager = component.elreDexManagerProvider.get()
    val server = StreamServer()
    private var screen: AppScreen? = null

    init {
        val names = listOf("One News", "Two Sport", "Three Film")
        names.forEachIndexed { i, _ -> server.serve("/$i.wav", "audio/wav") { StreamServer.wav(30) } }
        if (movie) server.serve("/movie.mp4", "video/mp4") { StreamServer.wav(60) }
        server.serveText("/tv.m3u", "audio/x-mpegurl") {
            "#EXTM3U${if (guide != null) " url-tvg=\"${server.base}/epg.xml\"" else ""}\n" + names.mapIndexed { i, name ->
                "#EXTINF:-1 group-title=\"News\"${if (i == 0) extinf else ""},$name\n${server.base}/$i.wav\n"
            }.joinToString("") + if (movie) "#EXTINF:-1 group-title=\"Films\",Big Movie\n${server.base}/movie.mp4\n" else ""
        }
        if (guide != null) server.serveText("/epg.xml", "application/xml") { guide }
        runBlocking {
            component.sourceSyncRepositoryProvider.get().sync(
                component.sourceSecretsProvider.get().add(SourceConfig(name = "TV", type = SourceType.M3U, url = server.base + "/tv.m3u")),
            )
            if (favorite != null) component.liveRepositoryProvider.get().toggleFavorite(
                component.providesDatabaseProvider.get().channelDao().observeVisible().first().first { it.name == favorite }.id,
            )
        }
    }

    /** The title of what the app's player plays. */
    fun playing() = manager.state.value.request?.title

    /** Starts the app on its first screen. */
    fun start(): AppScreen = AppScreen(app).also { screen = it }

    /** Starts the app and opens the movie's player from its row on home. */
    fun openMovie(): AppScreen = start().apply {
        click("Big Movie")
        click("Play")
        await { playing() == "Big Movie" && (manager.player?.duration ?: 0) > 0 }
    }

    /** Starts the app and opens the first channel's player from Live TV. */
    fun openChannel(): AppScreen = start().apply {
        // The tab is taken again should home still be settling.
        await { shows("One News") || false.also { click("Live TV") } }
        click("One News")
        // Keys zap once the player plays the channel live (the screen's zap handler needs it).
        await { playing() == "One News" && manager.state.value.isLive }
    }

    override fun close() {
        screen?.close()
        manager.stop()
        server.close()
    }
}
