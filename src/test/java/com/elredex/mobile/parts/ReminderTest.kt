/*
 * Follows a programme reminder from ReminderScheduler.toggle to the notification it posts.
 * WorkManager is swapped for one whose clock follows the main looper's uptime, so idleFor moves
 * WorkManager's time too. The test checks that nothing is posted 9 minutes in and that exactly one
 * notification appears at the 10th minute. A second toggle then cancels the reminder and removes
 * its row.
 */
package com.elredex.mobile.parts

import android.app.NotificationManager
import android.os.Looper
import android.os.SystemClock
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.elredex.core.database.repository.ReminderRepository
import com.elredex.core.model.CatchupType
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.feature.livetv.reminder.ReminderScheduler
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    /**
     * Runs up to 200 passes of idling the looper and sleeping 25 ms, about 5 real seconds in all.
     * It then fails, naming what it waited for.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun scheduledReminderPostsItsNotificationOnTheReminderChannelAtLeadTime() = runBlocking {
        // WorkManager on a clock that moves with the main looper, in place of the one the
        // application started; Robolectric's app has no process name, so the default process is
        // named.
        val start = System.currentTimeMillis()
        // After setDelegate, WorkManager.getInstance(context) returns this instance. Its clock is
        // start plus SystemClock.uptimeMillis(), so idleFor(Duration.ofMinutes(9)) moves it
        // forward 9 minutes.
        WorkManagerImpl.setDelegate(WorkManagerImpl(
            context,
            Configuration.Builder().setDefaultProcessName(context.packageName)
                .setClock { start + SystemClock.uptimeMillis() }.build(),
        ))
        val repository = ReminderRepository(database().reminderDao())
        // Uses preferences() from Parts.kt, which starts from default UserPreferences, so the
        // reminder lead is the default.
        val scheduler = ReminderScheduler(context, repository, preferences())
        val channel = Channel(id = 7, sourceId = 1, remoteId = "7", name = "News 24", streamUrl = "http://x/7.ts", catchupType = CatchupType.NONE)
        // Starts in 15 minutes; the default lead of 5 minutes makes it fire in 10.
        val program = EpgProgram(id = 42, sourceId = 1, epgChannelId = "news", startMs = System.currentTimeMillis() + 15 * 60_000, endMs = 0, title = "Evening News")

        // Returns true when the reminder is added. The same call at the end returns false once it
        // is removed.
        assertTrue(scheduler.toggle(channel, program))
        assertNotNull(repository.get(42))
        val work = WorkManager.getInstance(context)
        // The unique work name is built from the programme id, 42.
        waitFor("the enqueued reminder") { work.getWorkInfosForUniqueWork("reminder-42").get().isNotEmpty() }
        // 9 of the 10 minutes have passed, so the delay has not run out. The 200 ms real sleep
        // gives any early worker time to post before the empty check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9))
        Thread.sleep(200)
        assertTrue(notifications.allNotifications.isEmpty())

        // One more minute reaches the fire time: a 15-minute start minus the 5-minute lead is 10
        // minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        waitFor("the reminder notification") { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.allNotifications.single()
        assertEquals("c0re_reminders", posted.channelId)
        // android.title and android.text are the Notification extras keys for title and text. The
        // title is the programme and the text is the channel name.
        assertEquals("Evening News", posted.extras.getString("android.title"))
        assertEquals("News 24", posted.extras.getString("android.text"))

        // Toggling again cancels the reminder and deletes its row.
        assertFalse(scheduler.toggle(channel, program))
        assertEquals(null, repository.get(42))
    }
}
