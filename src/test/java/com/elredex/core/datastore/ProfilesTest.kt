/*
 * Tests ProfileRepository and what builds on it: name checks, the parental PIN gate on switching
 * and editing, the switch controller's PIN prompt, and which categories HiddenCategories hides.
 * Within a test, the stores, the ParentalControl and the in-memory database are shared by all the
 * objects built on them. The profile callback seeds the database with profile 1, which comes first
 * in the list and cannot be deleted. PIN failures from switchTo and update feed the same lockout
 * counter.
 */
package com.elredex.core.datastore

import androidx.room.Room
import com.elredex.core.data.profile.HiddenCategories
import com.elredex.core.data.profile.ProfilePinPrompt
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.data.profile.ProfileRepositoryActiveIdSource
import com.elredex.core.data.profile.`ProfileResult$CannotDeleteDefault`
import com.elredex.core.data.profile.`ProfileResult$Done`
import com.elredex.core.data.profile.`ProfileResult$DuplicateName`
import com.elredex.core.data.profile.`ProfileResult$InvalidName`
import com.elredex.core.data.profile.`ProfileResult$LockedOut`
import com.elredex.core.data.profile.`ProfileResult$PinRequired`
import com.elredex.core.data.profile.`ProfileResult$WrongPin`
import com.elredex.core.data.profile.ProfileSwitchController
import com.elredex.core.data.source.ActiveSourceRepository
import com.elredex.core.data.sync.SourceSessions
import com.elredex.core.database.C0reDatabase
import com.elredex.core.database.entity.CategoryImport
import com.elredex.core.database.entity.SourceEntity
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.datastore.crypto.PinHasher
import com.elredex.core.model.SourceType
import com.elredex.core.model.WidgetUpdater
import com.elredex.core.network.mediabrowser.MediaBrowserClient
import com.elredex.core.network.xtream.XtreamClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val stores = Stores()
    private val prefs = UserPreferencesRepository(stores.prefs())
    private val secure = stores.secure()
    private val parental = ParentalControl(secure, PinHasher(), AndroidBootClock(app))
    private val db = Room.inMemoryDatabaseBuilder(app, C0reDatabase::class.java)
        .addCallback(C0reDatabase.PROFILE_CALLBACK).build()
    private val repo = ProfileRepository(db.profileDao(), db.favoriteDao(), prefs, parental, WidgetUpdater.None.INSTANCE)

    @Test
    fun profileResults() = runBlocking {
        // A name of only spaces is invalid.
        assertEquals(`ProfileResult$InvalidName`.INSTANCE, repo.create("   ", false))
        // Accepted, and stored as Kids, trimmed, as the read-back below shows.
        assertEquals(`ProfileResult$Done`.INSTANCE, repo.create("  Kids  ", true))
        // The duplicate check ignores case.
        assertEquals(`ProfileResult$DuplicateName`.INSTANCE, repo.create("KIDS", false))
        // Accepted, and cut to 32 characters.
        assertEquals(`ProfileResult$Done`.INSTANCE, repo.create("x".repeat(40), false))
        // drop(1) skips the seeded profile 1, and the two created profiles follow in creation
        // order.
        val (kids, long) = repo.profiles.first().drop(1)
        assertEquals("Kids" to 32, kids.name to long.name.length)
        // Renaming checks duplicates the same case-insensitive way.
        assertEquals(`ProfileResult$DuplicateName`.INSTANCE, repo.update(long.id, "kids", false, null))
        assertEquals(`ProfileResult$CannotDeleteDefault`.INSTANCE, repo.delete(1, null))

        // Into Kids needs no PIN; out of it needs the parental PIN once one is set.
        assertEquals(`ProfileResult$Done`.INSTANCE, repo.switchTo(kids.id, null))
        assertEquals(kids.id, prefs.activeProfileId.first())
        parental.setPin("1234", null)
        // Leaving Kids for a profile created with false needs the PIN once one is set, and so does
        // deleting Kids.
        assertEquals(`ProfileResult$PinRequired`.INSTANCE, repo.switchTo(long.id, null))
        assertEquals(`ProfileResult$PinRequired`.INSTANCE, repo.delete(kids.id, null))
        assertEquals(`ProfileResult$WrongPin`(4), repo.switchTo(long.id, "0000"))
        // With the wrong PIN just before, these make five failures, so the right PIN is then
        // refused with LockedOut.
        repeat(4) { repo.switchTo(1, "0000") }
        assertTrue(repo.update(kids.id, "Kids", false, "1234") is `ProfileResult$LockedOut`)
        // None of the refused calls moved the active profile.
        assertEquals(kids.id, prefs.activeProfileId.first())
    }

    @Test
    fun theActiveProfileWaitsOutTheDeletionOfItsRow() = runBlocking {
        repo.create("Guest", false)
        val guest = repo.profiles.first().last()
        repo.switchTo(guest.id, null)
        // Deleting the active profile removes its row before the active id moves to profile 1.
        db.profileDao().delete(guest.id)
        // activeProfile waits instead of emitting while the id has no row. The delay lets it start
        // waiting before the id moves to profile 1.
        val active = async(Dispatchers.IO) { repo.activeProfile.first() }
        delay(1_000)
        prefs.setActiveProfile(1)
        // The timeout turns a hang into a failure.
        assertEquals(1L, withTimeout(60_000) { active.await() }.id)
    }

    @Test
    fun switchControllerPromptsForPinAndSwitches() = runBlocking {
        repo.create("Kids", true)
        val kids = repo.profiles.first().last()
        // The controller launches its switches on this IO scope.
        val controller = ProfileSwitchController(repo, CoroutineScope(Dispatchers.IO))
        parental.setPin("1234", null)
        // Into Kids through the repository: a switch the controller launched could still clear
        // the prompt after the next one raised it.
        repo.switchTo(kids.id, null)

        controller.switchTo(null, 1)
        // Waits for the prompt to appear; it carries the target profile id and the PinRequired
        // result.
        val prompt = withTimeout(60_000) { controller.prompt.first { it != null } }
        assertEquals(ProfilePinPrompt(1, `ProfileResult$PinRequired`.INSTANCE), prompt)
        controller.switchTo("1234", 1)
        // The right PIN switches the profile and clears the prompt.
        withTimeout(60_000) { controller.prompt.first { it == null } }
        assertEquals(1L, repo.activeProfile.first().id)
    }

    @Test
    fun switchingAndSessionChangeWhatIsHidden() = runBlocking {
        val sessions = SourceSessions(SecureStorage(secure), MediaBrowserClient(OkHttpClient(), Json, Dispatchers.IO))
        // Built over the same database and preferences, so the categories it locks are the ones
        // HiddenCategories sees.
        val live = LiveRepository(
            db.categoryDao(), db.channelDao(), db.epgDao(), db.favoriteDao(), ProfileRepositoryActiveIdSource(repo),
            ActiveSourceRepository(prefs, db.sourceDao(), sessions, XtreamClient(OkHttpClient(), Json, Dispatchers.IO)),
            WidgetUpdater.None.INSTANCE,
        )
        val session = ParentalSession(parental)
        val hidden = HiddenCategories(live, repo, prefs, session)
        val sourceId = db.sourceDao().insert(SourceEntity(name = "Home", type = SourceType.M3U, url = "http://example.test/a.m3u", createdAt = 1))
        db.categoryDao().upsertImports(listOf(CategoryImport(10, sourceId, "news", "News"), CategoryImport(11, sourceId, "late", "Late")))
        // Category 11 is locked, and 10 stays unlocked.
        live.setCategoryLocked(11, true)
        repo.create("Kids", true)
        val kids = repo.profiles.first().last()

        // Default profile with hiding off: nothing is hidden.
        assertEquals(emptySet<Long>(), hidden.ids.first())
        repo.switchTo(kids.id, null)
        // In Kids the locked category is hidden even with hiding off.
        assertEquals(kids.id to setOf(11L), prefs.activeProfileId.first() to hidden.ids.first())
        repo.switchTo(1, null)
        assertEquals(emptySet<Long>(), hidden.ids.first())
        // With hiding on, locked categories are hidden for every profile until the session unlocks.
        prefs.update { it.copy(hideLockedCategories = true) }
        assertEquals(setOf(11L), hidden.ids.first())
        parental.setPin("1234", null)
        // A wrong PIN keeps the session locked and counts as a failed try.
        assertEquals(`PinCheck$Wrong`(4), session.unlock("0000"))
        assertEquals(setOf(11L), hidden.ids.first())
        session.unlock("1234")
        assertEquals(emptySet<Long>(), hidden.ids.first())
        // Writing the state flow directly locks the session again without a PIN.
        session._unlocked.value = false
        assertEquals(setOf(11L), hidden.ids.first())
    }
}
