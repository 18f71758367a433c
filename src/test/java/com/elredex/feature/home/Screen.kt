package com.elredex.feature.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.elredex.mobile.ElreDexApp
import com.elredex.mobile.MainActivity
import com.elredex.mobile.onboarding.OnboardingStore
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** MainActivity under Robolectric, read and worked through its Compose semantics as a user would. */
class Screen(link: String? = null) {
    val activity: Activity

    init {
        AndroidKeyStoreStandIn.install()
        val app = ApplicationProvider.getApplicationContext<ElreDexApp>()
        runBlocking { OnboardingStore(app).markSeen() }
        val intent = Intent(app, MainActivity::class.java)
        if (link != null) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(link)
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        pump(1000)
    }

    /** The windows on screen: the activity's, dialogs' and sheets'. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    /** Runs the main looper and draws (Compose lays changed content out as it draws). */
    fun pump(ms: Long = 600) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            for (root in roots()) if (root.width > 0) root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun nodes(merged: Boolean = false): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        fun walk(v: View) {
            v.createAccessibilityNodeInfo()
            if (v is ViewRootForTest) walk(if (merged) v.semanticsOwner.rootSemanticsNode else v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach(::walk)
        return out
    }

    private fun labels(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** Texts and content descriptions on screen. */
    fun texts(): List<String> = nodes().flatMap(::labels)

    /** Waits until [text] shows, then returns the texts. */
    fun await(text: String, ms: Long = 15_000): List<String> {
        val end = System.currentTimeMillis() + ms
        while (text !in texts() && System.currentTimeMillis() < end) pump(100)
        return texts()
    }

    /** Clicks the [index]-th node labelled [text] (or its clickable parent). */
    fun click(text: String, index: Int = 0) {
        var n: SemanticsNode? = nodes().filter { text in labels(it) }[index]
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!()
        pump()
    }

    /** Types [value] into the editable field labelled [label]. */
    fun type(label: String, value: String) {
        nodes(merged = true).first { SemanticsActions.SetText in it.config && labels(it).any { text -> label in text } }
            .config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        pump()
    }

    /** The keyboard's action (search, done) on the editable field labelled [label]. */
    fun imeAction(label: String) {
        nodes(merged = true).first { SemanticsActions.OnImeAction in it.config && labels(it).any { text -> label in text } }
            .config[SemanticsActions.OnImeAction].action!!()
        pump()
    }

    /** Adds the Xtream source at [baseUrl] (user demo) through the settings and goes back home. */
    fun addXtream(baseUrl: String) {
        click("Add source")
        click("Sources")
        click("Add source")
        click("Xtream")
        type("Name", "Demo")
        type("Address", baseUrl)
        type("Username", "demo")
        type("Password", "secret")
        click("Save")
        pump(3000)
        click("Home")
    }
}

/**
 * The Xtream stand-in's data with three more films and a guide: "Road News" on air now on News
 * One; on Sport Two the football events "Cup Final" now and "Match Day" in an hour.
 */
fun xtreamData(): File {
    val dir = Files.createTempDirectory("xtream").toFile()
    // Three more films, enough for home's recommendations.
    val films = listOf("Night Train", "Blue Coast", "Cold River").mapIndexed { i, name ->
        "{\"name\": \"$name\", \"stream_id\": \"${202 + i}\", \"category_id\": \"10\", \"container_extension\": \"mp4\"},"
    }.joinToString("")
    File(dir, "xtream.json").writeText(File("stubs/data/xtream.json").readText().replace("\"vod_streams\": [", "\"vod_streams\": [$films"))
    val time = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC)
    val now = Instant.now()
    fun programme(channel: String, title: String, from: Long, to: Long, category: String = "") = "<programme start=\"" +
        time.format(now.plusSeconds(from)) + "\" stop=\"" + time.format(now.plusSeconds(to)) + "\" channel=\"" + channel +
        "\"><title>" + title + "</title>" + category + "</programme>"
    val football = "<category>Football</category>"
    File(dir, "epg.xml").writeText(
        "<tv><channel id=\"news.one\"><display-name>News One</display-name></channel>" +
            "<channel id=\"sport.two\"><display-name>Sport Two</display-name></channel>" +
            programme("news.one", "Road News", -600, 7200) + programme("sport.two", "Cup Final", -600, 3000, football) +
            programme("sport.two", "Match Day", 3600, 9000, football) + "</tv>",
    )
    return File(dir, "xtream.json")
}
