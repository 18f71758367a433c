/*
 * Checks ParentalControl's PIN lifecycle and lockout over encrypted stores from Stores and
 * AndroidBootClock. The count in Wrong drops by one with each failed try, starting at 4. The fifth
 * failure locks the PIN for 30 seconds, and the next lock lasts twice as long. A lock survives
 * closing the stores and building a new instance, and changing the boot_count global setting makes
 * it start over at its full length.
 */
package com.elredex.core.datastore

import android.provider.Settings
import com.elredex.core.datastore.crypto.PinHasher
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class ParentalControlTest {
    private val app = RuntimeEnvironment.getApplication()
    private val stores = Stores()
    /**
     * Built fresh on each call, so a new instance can read the state back after the stores close.
     */
    private fun control() = ParentalControl(stores.secure(), PinHasher(), AndroidBootClock(app))

    /** Asserts a lock of [seconds] that starts now. */
    private fun assertLocked(seconds: Long, result: PinCheck) {
        val left = (result as `PinCheck$LockedOut`).untilMs - System.currentTimeMillis()
        // Allows up to 2000 ms between the lock starting and this check: a 30 s lock must have
        // 28000 to 30000 ms left.
        assertTrue("$left ms", left in (seconds * 1000 - 2000)..(seconds * 1000))
    }

    @Test
    fun setVerifyChangeAndClear() = runBlocking {
        val pc = control()
        assertEquals(`PinCheck$NoPinSet`.INSTANCE, pc.verify("1234"))
        // A two-digit PIN is refused by throwing, not by a PinCheck result.
        assertTrue(runCatching { pc.setPin("12", null) }.isFailure)
        assertEquals(`PinCheck$Success`.INSTANCE, pc.setPin("1234", null))
        assertTrue(pc.isPinSet.first())
        assertEquals(`PinCheck$Success`.INSTANCE, pc.verify("1234"))
        assertEquals(`PinCheck$Wrong`(4), pc.verify("0000"))
        // A PIN with letters counts as a failed try like any wrong one.
        assertEquals(`PinCheck$Wrong`(3), pc.verify("12ab"))
        // A set PIN changes only with the old one; a wrong old PIN counts as a failed try.
        assertEquals(`PinCheck$Wrong`(2), pc.setPin("5678", "0000"))
        assertEquals(`PinCheck$Success`.INSTANCE, pc.setPin("5678", "1234"))
        assertEquals(`PinCheck$Wrong`(4), pc.verify("1234"))
        assertEquals(`PinCheck$Wrong`(3), pc.clearPin("1234"))
        assertEquals(`PinCheck$Success`.INSTANCE, pc.clearPin("5678"))
        assertFalse(pc.isPinSet.first())
        assertEquals(`PinCheck$NoPinSet`.INSTANCE, pc.verify("5678"))
    }

    @Test
    fun lockoutDoublesAndSurvivesRestartAndReboot() = runBlocking {
        var pc = control()
        pc.setPin("1234", null)
        // Four failures leave one try, and the fifth below starts the 30-second lock.
        repeat(4) { pc.verify("0000") }
        assertLocked(30, pc.verify("0000"))
        // The right PIN is not even checked while locked, also after a restart of the app.
        stores.closeAll()
        pc = control()
        assertLocked(30, pc.verify("1234"))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        // Once the lock has run out, the count starts over at 4.
        assertEquals(`PinCheck$Wrong`(4), pc.verify("0000"))
        Settings.Global.putInt(app.contentResolver, "boot_count", 1)
        repeat(3) { pc.verify("0000") }
        // Second lock: 60 s, twice the first.
        assertLocked(60, pc.verify("0000"))

        // After a reboot the lock cannot be trusted and starts over with its full length.
        Settings.Global.putInt(app.contentResolver, "boot_count", 2)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        // 60 s have passed, yet the full 60 s remain because the boot count changed.
        assertLocked(60, pc.verify("1234"))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        assertEquals(`PinCheck$Success`.INSTANCE, pc.verify("1234"))
    }
}
