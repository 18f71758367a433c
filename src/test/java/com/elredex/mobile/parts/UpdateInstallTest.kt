/*
 * Drives AppUpdater through a release check against ReleaseFeedStandIn and through an install with
 * Robolectric's package installer. awaitStatus polls the updater's status flow while idling the
 * main looper, so statuses set from background work become visible. The install test first sees
 * the commit end as an error. It then sends the pending-user-action answer itself through the
 * session's callback broadcast and checks that the confirmation screen starts.
 */
package com.elredex.mobile.parts

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Looper
import androidx.work.SystemClock
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.update.AvailableRelease
import com.elredex.core.network.update.UpdateChecker
import com.elredex.core.network.update.UpdateDownloader
import com.elredex.feature.settings.update.AppUpdater
import com.elredex.feature.settings.update.InstallResultBus
import com.elredex.feature.settings.update.InstallResultReceiver
import com.elredex.feature.settings.update.UpdateStatus
import com.elredex.stubs.servers.ReleaseFeedStandIn
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateInstallTest {
    private val context = RuntimeEnvironment.getApplication()
    private val http = OkHttpClient()
    private val prefs = preferences()

    /**
     * Every updater built here shares one OkHttpClient and the one preferences store. The feed URL
     * is the only thing that changes between them.
     */
    private fun updater(feedUrl: String = "") =
        AppUpdater(context, SystemClock(), UpdateChecker(http, C0reNetworkJson.default, feedUrl), UpdateDownloader(http), prefs)

    /**
     * Runs up to 200 passes of 25 ms, about 5 real seconds. It returns the first status that
     * passes check, or fails quoting the last status seen.
     */
    private fun awaitStatus(updater: AppUpdater, check: (UpdateStatus) -> Boolean): UpdateStatus {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            updater.status.value.let { if (check(it)) return it }
            Thread.sleep(25)
        }
        throw AssertionError("status stayed ${updater.status.value}")
    }

    @Test
    fun manualCheckOffersOnlyANewerRelease() {
        ReleaseFeedStandIn().use { feed ->
            feed.start()
            // check(manual = true) is followed through status alone. The newer feed must end in
            // Available with 2.21.0, and the older one in UpToDate.
            val newer = updater(feed.feedUrl("standin/app")).also { it.check(manual = true) }
            assertEquals("2.21.0", (awaitStatus(newer) { it is UpdateStatus.Available } as UpdateStatus.Available).release.version)
            val older = updater(feed.feedUrl("standin/old")).also { it.check(manual = true) }
            awaitStatus(older) { it == UpdateStatus.UpToDate }
        }
    }

    @Test
    fun installCommitsASessionAndFollowsTheInstallerAnswers() = runBlocking {
        val updater = updater()
        // Waits up to about 2 s for InstallResultBus.events to gain a subscriber, so the
        // installer's answers find the updater listening.
        repeat(200) { if (InstallResultBus.events.subscriptionCount.value == 0) Thread.sleep(10) }
        // The file only needs to exist with some content for install to open and commit a session
        // with it.
        val apk = File(context.cacheDir, "update.apk").apply { writeText("stand-in package") }
        val release = AvailableRelease("2.21.0", "v2.21.0", "2.21.0", "", "", arrayListOf())

        updater.install(apk, release)
        // single() requires install to have opened exactly one session.
        val session = context.packageManager.packageInstaller.allSessions.single()
        assertEquals(context.packageName, session.appPackageName)
        // Robolectric's installer answers the commit at once, without a status extra: that reads
        // as a failure and ends the install.
        assertEquals(UpdateStatus.Error("Install failed", release), awaitStatus(updater) { it !is UpdateStatus.Installing })

        // A real installer first asks for the user's confirmation, through the broadcast the
        // session was committed with: the receiver opens the confirmation screen.
        val callback = PendingIntent.getBroadcast(
            context, session.sessionId,
            Intent(context, InstallResultReceiver::class.java).setPackage(context.packageName),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE,
        )!!
        // This action is handed back as EXTRA_INTENT, the screen the receiver is expected to
        // start.
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // The callback is found above with FLAG_NO_CREATE and the session id, so the !! fails
        // unless the commit used that same broadcast. send() adds the status and the intent to it.
        callback.send(context, 0, Intent()
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(Intent.EXTRA_INTENT, confirm))
        // Idling delivers the broadcast to InstallResultReceiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity is the activity the receiver started from EXTRA_INTENT.
        assertEquals(confirm.action, shadowOf(context).nextStartedActivity.action)
    }
}
