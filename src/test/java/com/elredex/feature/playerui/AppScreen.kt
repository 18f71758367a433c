package com.elredex.feature.playerui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.session.MediaSessionService
import com.elredex.core.player.service.C0rePlaybackService
import com.elredex.mobile.ElreDexApp
import com.elredex.mobile.MainActivity
import com.elredex.mobile.onboarding.OnboardingStore
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** MainActivity as it starts, driven as a user would: clicks, keys and waiting. */
class AppScreen(app: ElreDexApp) : AutoCloseable {
    private val controller: ActivityController<MainActivity>
    val activity: Activity get() = controller.get()

    init {
        AndroidKeyStoreStandIn.install()
        runBlocking { OnboardingStore(app).markSeen() }
        // The mini player's media controller binds the playback service, as Android would.
        val service = Robolectric.buildService(C0rePlaybackService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, C0rePlaybackService::class.java), service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE)),
        )
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Destroys the activity, which takes its windows away. */
    override fun close() {
        controller.pause().stop().destroy()
    }

    /** Hands the running activity [intent], as a link or a launcher shortcut from outside does. */
    fun open(intent: Intent) {
        controller.newIntent(intent)
    }

    /** Runs the main looper (drawing, as Compose lays out while it draws) until [done] holds. */
    fun await(seconds: Int = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; screen: " + nodes().flatMap(::texts) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            roots().filter { it.width > 0 }.forEach { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            Thread.sleep(20)
        }
    }

    /** Clicks the [index]-th clickable node (from the end when negative) whose text or description is [label], once it shows. */
    fun click(label: String, index: Int = -1) {
        var node: SemanticsNode? = null
        await {
            val hits = nodes().filter { label in texts(it) && SemanticsActions.OnClick in it.config }
            node = hits.getOrNull(if (index < 0) hits.size + index else index)
            node != null
        }
        node!!.config[SemanticsActions.OnClick].action!!()
    }

    /** Whether a node with [label] as text or description shows. */
    fun shows(label: String) = nodes().any { label in texts(it) }

    fun key(code: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { out += node; node.children.forEach(::walk) }
        fun walk(view: View) {
            view.createAccessibilityNodeInfo()
            if (view is ViewRootForTest) walk(view.semanticsOwner.rootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        roots().forEach(::walk)
        return out
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}
