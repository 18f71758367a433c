package com.elredex.mobile

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.elredex.core.player.service.C0rePlaybackService
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import com.elredex.stubs.servers.ReleaseFeedStandIn
import com.elredex.stubs.servers.StandIns
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): Robolectric creates the application as Android would, then, once
 * MainActivity is in the build, launches it (with `-Droute=<deep link>` as its data), prints the
 * text on screen and saves a PNG of it as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // The device's key store, which the app's encrypted preferences need.
        AndroidKeyStoreStandIn.install()
        // The stand-in servers; the app reaches Trakt, OpenSubtitles and the release feed through
        // its address settings, the others through the source addresses a user enters.
        val servers = StandIns.startAll()
        servers.forEach { (name, server) -> println("stand-in $name: ${server.baseUrl}") }
        System.setProperty("elredex.trakt.url", "${servers.getValue("trakt").baseUrl}/")
        System.setProperty("elredex.opensubtitles.url", "${servers.getValue("opensubtitles").baseUrl}/")
        System.setProperty("elredex.update.feed", (servers.getValue("releases") as ReleaseFeedStandIn).feedUrl("standin/app"))
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("application: ${app.javaClass.name} (${app.packageName})")
        val activityClass = try {
            Class.forName("com.elredex.mobile.MainActivity").asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("MainActivity is not in the build yet: see exclusions.txt")
            return
        }
        // The host's part of binding to the playback service (the picture-in-picture controls
        // connect to it): Android creates the service and hands its binder to the app.
        val playback = Robolectric.buildService(C0rePlaybackService::class.java).create().get()
        val bind = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app.packageName, C0rePlaybackService::class.java.name)
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, C0rePlaybackService::class.java), playback.onBind(bind))
        val route = System.getProperty("route").orEmpty()
        val intent = Intent(app, activityClass).setAction(Intent.ACTION_MAIN)
        if (route.isNotBlank()) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(route)
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val root = controller.get().window.decorView
        println("screen text:")
        printText(root)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screen.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${out.absolutePath}")
    }

    private fun printText(view: View) {
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        view.createAccessibilityNodeInfo()?.text?.takeIf { view !is TextView && it.isNotBlank() }?.let { println("  $it") }
        if (view is ViewRootForTest) printText(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) printText(view.getChildAt(i))
    }

    /** Compose draws its text itself: it is read from the semantics tree. */
    private fun printText(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  $it") }
        node.children.forEach { printText(it) }
    }
}
