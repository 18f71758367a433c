/*
 * Tests backup export, encryption and restore against an in-process app built by TestApp, with a
 * local file server supplying the playlist for source syncs. Each test creates and closes its own
 * TestApp, so state passes between installs only through the encoded backup bytes or the database
 * left on disk. The helpers add a source whose URL carries a token and that has a password, read
 * row ids by name with raw SQL, and check that the Home source came back intact with no leftover
 * restore state. The cases cover a full round trip, refused files, per-type session handling,
 * rollback on failure, and recovery after an interrupted restore.
 */
package com.elredex.core.data.backup

import androidx.sqlite.db.SimpleSQLiteQuery
import com.elredex.core.data.sync.deviceId
import com.elredex.core.database.entity.ProfileEntity
import com.elredex.core.database.entity.WatchProgressEntity
import com.elredex.core.datastore.`PinCheck$Success`
import com.elredex.core.datastore.ThemeMode
import com.elredex.core.model.ProgressType
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceCredentials
import com.elredex.core.model.SourceType
import com.elredex.core.model.WatchProgress
import com.elredex.stubs.servers.FileStandIn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server; url is built
     * from its base URL, and the server is stopped after the test.
     */
    private val files = FileStandIn().start()
    private val url = "${files.baseUrl}/playlist.m3u?token=secret-token"
    private val password = "correct horse".toCharArray()
    /**
     * A one-source payload whose restore replaces the Home source; the tests that break the
     * restore midway check that Home survives instead.
     */
    private val incoming = BackupPayload(sources = listOf(BackupSource(7, SourceConfig(name = "Other", type = SourceType.M3U, url = "http://other.test/x.m3u"))))

    @After
    fun stop() = files.close()

    /** Row ids by name in [table]. */
    private fun ids(app: TestApp, table: String = "channels"): Map<String, Long> =
        app.db.openHelper.readableDatabase.query(SimpleSQLiteQuery("SELECT name, id FROM $table")).use { c ->
            buildMap { while (c.moveToNext()) put(c.getString(0), c.getLong(1)) }
        }

    /** A source with a secret URL and a password, as the app adds it. */
    private suspend fun addSource(app: TestApp): Long =
        app.secrets.add(SourceConfig(name = "Home", type = SourceType.M3U, url = url)).also {
            // Credentials go to secure storage separately, keyed by the new source id that add
            // returns.
            app.secure.setCredentials(it, SourceCredentials(password = "pw"))
        }

    /**
     * Reads the URL back through fullSource rather than from the source row. restoreInProgress
     * being false and no snapshot being left mean the restore left no recovery state behind.
     */
    private suspend fun assertHomeSourceIsBack(app: TestApp) {
        val source = app.sources.allOnce().single()
        assertEquals("Home", source.name)
        assertEquals(url, app.secure.fullSource(source).url)
        assertEquals("pw", app.secure.credentials(source.id)?.password)
        assertFalse(app.prefs.preferences.first().restoreInProgress)
        assertNull(app.snapshots.load())
    }

    /**
     * Returns the thrown exception, or null when decoding succeeds, so tests can assert on its
     * type or message.
     */
    private suspend fun decodeError(bytes: ByteArray, password: String) =
        runCatching { BackupManager.decode(bytes, password.toCharArray()) }.exceptionOrNull()

    @Test
    fun exportThenRestoreIntoAnEmptiedApp() = runBlocking {
        val app = TestApp()
        // A source deleted earlier, so this install's source id differs from the restored one.
        app.secrets.delete(app.secrets.add(SourceConfig(name = "Gone", type = SourceType.M3U, url = url)))
        val id = addSource(app)
        // The sync fills channels and categories from the served playlist; the names looked up
        // below come from it.
        assertTrue(app.sync.sync(id))
        app.db.categoryDao().rename(ids(app, "categories").getValue("News"), "Headlines")
        val news = ids(app).getValue("News One")
        // Profile 2 owns the favourite and the progress and becomes the active profile, so the
        // restore must carry data for a profile other than the default one.
        app.db.profileDao().insert(ProfileEntity(2, "Kids", true))
        app.db.favoriteDao().toggle(2, news)
        app.db.channelDao().setHidden(ids(app).getValue("Sport Two"), true)
        // Both the progress key and the stream URL embed the old ids; after the restore the test
        // expects them tied to the new channel and source ids.
        app.db.watchProgressDao().upsert(
            WatchProgressEntity(WatchProgress.keyFor(ProgressType.LIVE, news), ProgressType.LIVE, news, "News One", null, "c0re://source/$id/live/1", 5_000, 0, 9, false, 2),
        )
        app.parental.setPin("2468", null)
        app.secure.setOpenSubtitles("api-key", "user", "pass")
        app.prefs.update { it.copy(themeMode = ThemeMode.DARK, activeProfileId = 2) }
        // The payload is encoded while the app is open. The app is then closed and its database
        // and files deleted, so the restore starts from an empty install.
        val file = BackupCodec.encode(app.manager.buildPayload(), password)
        app.close()
        app.context.deleteDatabase("backup-test.db")
        app.context.filesDir.listFiles()!!.forEach { it.deleteRecursively() }

        val fresh = TestApp()
        // With syncSources = true the restore also resyncs the source, so the saved favourites and
        // progress can be attached to the new rows.
        val outcome = fresh.manager.restoreCatching(BackupManager.decode(file, password), syncSources = true)

        assertEquals(RestoreOutcome.Success(BackupSummary(1, 2, 1, 1, 0, 1, true, true, false)), outcome)
        assertHomeSourceIsBack(fresh)
        val sourceId = fresh.sources.allOnce().single().id
        // Favourite, hidden flag and progress sit on the rows the resync made.
        val newNews = ids(fresh).getValue("News One")
        assertEquals(listOf("Default", "Kids"), fresh.db.profileDao().getAll().map { it.name })
        // Favourites are resolved through sourceId and remoteId back to a channel id, so this
        // check passes only if the restored link points at the resynced row.
        assertEquals(listOf(2L to newNews), fresh.db.backupDao().allFavorites().map { it.profileId to fresh.db.backupDao().channelId(it.sourceId, it.remoteId) })
        assertEquals(listOf("Sport Two"), fresh.db.backupDao().flaggedChannels().map { it.name })
        assertEquals(listOf("Headlines"), fresh.db.backupDao().customizedCategories().map { it.customName })
        val progress = fresh.db.watchProgressDao().get(2, WatchProgress.keyFor(ProgressType.LIVE, newNews))
        assertEquals("c0re://source/$sourceId/live/1", progress?.streamUrl)
        // The PIN survives the restore: verify succeeds with the same PIN.
        assertEquals(`PinCheck$Success`.INSTANCE, fresh.parental.verify("2468"))
        assertEquals(Triple("api-key", "user", "pass"), fresh.secure.openSubtitlesConfig())
        val prefs = fresh.prefs.preferences.first()
        assertEquals(ThemeMode.DARK to 2L, prefs.themeMode to prefs.activeProfileId)
        fresh.close()
    }

    @Test
    fun wrongPasswordTamperedOrTruncatedFileIsRefused() = runBlocking {
        val file = BackupCodec.encode(BackupPayload(createdAt = 1), password)
        assertTrue(decodeError(file, "wrong") is BackupException.WrongPasswordOrCorrupt)
        // A byte of the header (the salt, bound to the tag) or of the ciphertext.
        for (offset in listOf(9, file.size - 20)) {
            // Flips the lowest bit of one byte in a copy, leaving file intact for the next case.
            // Both tampered copies must fail as a wrong password or corruption, not as a format
            // error.
            val tampered = file.copyOf().also { it[offset] = (it[offset].toInt() xor 1).toByte() }
            assertTrue(decodeError(tampered, String(password)) is BackupException.WrongPasswordOrCorrupt)
        }
        // A file cut short is rejected as an invalid format rather than as a wrong password.
        assertTrue(decodeError(file.copyOf(52), String(password)) is BackupException.InvalidFormat)
    }

    @Test
    fun newerFormatOrSchemaIsRefused() = runBlocking {
        // Changing byte 4 to 2 makes the file report version 2, and the error message names that
        // version.
        val file = BackupCodec.encode(BackupPayload(createdAt = 1), password).also { it[4] = 2 }
        assertEquals("Unsupported backup version 2", decodeError(file, String(password))?.message)
        // Encrypting a JSON body with schema 3 yields a well-formed file whose payload is too new;
        // its error message names version 3.
        val newer = BackupCrypto.encrypt("""{"schema":3}""".encodeToByteArray(), password)
        assertEquals("Unsupported backup version 3", decodeError(newer, String(password))?.message)
    }

    @Test
    fun restoredSessionsStartOverButKeepTheirLogin() = runBlocking {
        val app = TestApp()
        val creds = SourceCredentials(password = "pw", accessToken = "token", userId = "old-device")
        val kinds = listOf(SourceType.PLEX, SourceType.JELLYFIN, SourceType.XTREAM)
        // The sources get ids 10, 11 and 12 and all share one set of credentials, so any
        // difference after restore comes only from the source type.
        val payload = BackupPayload(sources = kinds.mapIndexed { i, type -> BackupSource(i + 10L, SourceConfig(name = "$type", type = type, url = "http://h$i.test"), creds) })
        assertTrue(app.manager.restoreCatching(payload, syncSources = false) is RestoreOutcome.Success)
        val restored = app.sources.allOnce().associateBy { it.type }
        val plex = restored.getValue(SourceType.PLEX)
        // Plex gets a device id of its own; a media-browser login is made again from the password.
        assertEquals(creds.copy(userId = deviceId(plex)), app.secure.credentials(plex.id))
        assertEquals(SourceCredentials(password = "pw"), app.secure.credentials(restored.getValue(SourceType.JELLYFIN).id))
        // Xtream credentials come back unchanged.
        assertEquals(creds, app.secure.credentials(restored.getValue(SourceType.XTREAM).id))
        app.close()
    }

    @Test
    fun restoreThatFailsMidwayIsRolledBack() = runBlocking {
        val app = TestApp()
        addSource(app)
        val failure = IllegalStateException("disk full")
        // The hook runs right after Room's tables are replaced, so the failure happens partway
        // through the restore.
        app.manager.replaceAfterRoomStep { throw failure }

        val outcome = app.manager.restoreCatching(incoming, syncSources = false)

        // The outcomes are equal only if they carry the same exception instance and rolledBack is
        // true.
        assertEquals(RestoreOutcome.Failed(failure, rolledBack = true), outcome)
        assertHomeSourceIsBack(app)
        app.close()
    }

    @Test
    fun restoreCutOffIsRolledBackAtNextStart() = runBlocking {
        val app = TestApp()
        addSource(app)
        // The process ends right after the restore replaced the tables: nothing runs after that.
        val killed = CompletableDeferred<Unit>()
        // The hook signals the test and then suspends for good, so this restore never finishes in
        // this process.
        app.manager.replaceAfterRoomStep { killed.complete(Unit); awaitCancellation() }
        CoroutineScope(Dispatchers.IO).launch { app.manager.restore(incoming, syncSources = false) }
        killed.await()
        // The tables already hold the incoming source, which shows the cut came after the replace.
        assertEquals("Other", app.sources.allOnce().single().name)
        app.close()

        val next = TestApp()
        // The first call finds the interrupted restore, rolls it back and returns true; the second
        // call finds nothing left and returns false.
        assertTrue(next.manager.recoverIfInterrupted(syncSources = false))
        assertHomeSourceIsBack(next)
        assertFalse(next.manager.recoverIfInterrupted(syncSources = false))
        next.close()
    }
}
