package com.elredex.mobile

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
import androidx.test.core.app.ApplicationProvider
import com.elredex.mobile.onboarding.OnboardingStore
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.elredex.stubs.servers.ReleaseFeedStandIn
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /** The device's key store, which the app's encrypted preferences need. */
    @Before
    fun keyStore() = AndroidKeyStoreStandIn.install()

    @Test
    fun searchLinkOpensTheSearchScreenWithItsQuery() {
        val app = ApplicationProvider.getApplicationContext<ElreDexApp>()
        runBlocking { OnboardingStore(app).markSeen() }
        // The query in the link should come back as "news", either typed into the search field or
        // shown as text.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("elredex://search?q=news"), app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val texts = mutableListOf<String>()
        val deadline = System.currentTimeMillis() + 20_000
        while ("news" !in texts && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            // Cleared each round so that the check sees only the current screen.
            texts.clear()
            collect(activity.window.decorView, texts)
        }
        assertTrue(texts.toString(), "news" in texts)
    }

    @Test
    fun liveTvTabShowsTheLiveTvScreen() {
        runBlocking { OnboardingStore(ApplicationProvider.getApplicationContext<ElreDexApp>()).markSeen() }
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        // Relies on the content view's first child being the Compose view, whose own first child
        // is the root cast at 462.
        val compose = root.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        // Asks for accessibility info so that Compose fills the semantics tree before it is
        // searched.
        compose.getChildAt(0).createAccessibilityNodeInfo()
        fun tab(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Live TV" } == true) n else n.children.firstNotNullOfOrNull(::tab)
        // The !! operators fail the test if there is no "Live TV" node or it has no click action.
        tab((compose.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!()
        val texts = mutableListOf<String>()
        // A fixed 40 rounds, 2 s of looper time, with no real sleep.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws nothing by itself, and Compose lays changed content out as it draws.
            root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        }
        collect(root, texts)
        assertTrue(texts.toString(), "Guide" in texts)
    }

    @Test
    fun startOffersTheNewerReleaseOfTheUpdateFeed() {
        val feed = ReleaseFeedStandIn().also { it.start() }
        System.setProperty("elredex.update.feed", feed.feedUrl("standin/app"))
        runBlocking { OnboardingStore(ApplicationProvider.getApplicationContext<ElreDexApp>()).markSeen() }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val texts = mutableListOf<String>()
        val deadline = System.currentTimeMillis() + 20_000
        while ("Update to 2.21.0" !in texts && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            texts.clear()
            // The offer is in a dialog, so the latest dialog's window is read instead of the
            // activity's.
            ShadowDialog.getLatestDialog()?.let { collect(it.window!!.decorView, texts) }
        }
        // Cleared and closed before the assertion, so a failure does not leave the property and
        // the feed behind.
        System.clearProperty("elredex.update.feed")
        feed.close()
        assertTrue(texts.toString(), "Update to 2.21.0" in texts)
    }

    private fun collect(view: View, out: MutableList<String>) {
        // As for an accessibility service: Compose fills its semantics tree once one asks for it.
        view.createAccessibilityNodeInfo()
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        // Editable text is collected as well as plain text, so a query typed into a field counts.
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it, out) }
    }
}
