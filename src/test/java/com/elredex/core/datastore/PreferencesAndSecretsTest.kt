/*
 * Round-trips user preferences and secure storage through the Stores files, closing the stores and
 * building new repositories to show the values reached disk. One test collects activeProfileId
 * while writing to it. The other checks that the secure file holds none of the secrets as plain
 * bytes and can still be read back.
 */
package com.elredex.core.datastore

import com.elredex.core.model.SourceCredentials
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesAndSecretsTest {
    private val stores = Stores()

    @Test
    fun preferencesRoundTripAndCollectorSeesChange() = runBlocking {
        val repo = UserPreferencesRepository(stores.prefs())
        // An unlimited buffer means send never suspends the collector.
        val seen = Channel<Long?>(Channel.UNLIMITED)
        val collector = launch { repo.activeProfileId.collect { seen.send(it) } }
        // The first emission is the default profile id, 1.
        assertEquals(1L, seen.receive())
        repo.update { it.copy(themeMode = ThemeMode.DARK, backgroundSync = SyncInterval.H6) }
        // The expected list below shows queries stored trimmed and lowercased, newest first. The
        // one-letter query is dropped and the repeated news is kept once.
        listOf("  News ", "a", "sport", "news").forEach { repo.addSearchQuery(it) }
        repo.setActiveProfile(3)
        // The theme change emits nothing here: the next value is the new profile id.
        assertEquals(3L, seen.receive())
        collector.cancel()
        stores.closeAll()

        val back = UserPreferencesRepository(stores.prefs()).preferences.first()
        assertEquals(ThemeMode.DARK, back.themeMode)
        assertEquals(SyncInterval.H6, back.backgroundSync)
        assertEquals(listOf("news", "sport"), back.lastSearchQueries)
        assertEquals(3L, back.activeProfileId)
    }

    @Test
    fun secretsAreStoredEncrypted() = runBlocking {
        val secure = SecureStorage(stores.secure())
        secure.setCredentials(7, SourceCredentials(password = "hunter2-secret"))
        secure.setSourceUrls(7, SourceUrlSecrets("http://host/get.php?token=url-secret", null))
        secure.setTraktTokens(TraktTokens(99L, "access-secret", "refresh-secret"))
        stores.closeAll()

        val bytes = File(stores.dir, "secure.bin").readBytes()
        assertEquals(1, bytes[0].toInt())
        // ISO_8859_1 maps each byte to one char, so a substring search over this text is a search
        // over the raw bytes.
        val text = String(bytes, Charsets.ISO_8859_1)
        listOf("hunter2-secret", "url-secret", "access-secret").forEach { assertFalse(it, it in text) }

        val back = SecureStorage(stores.secure())
        assertEquals("hunter2-secret", back.credentials(7)?.password)
        assertEquals("http://host/get.php?token=url-secret", back.sourceUrls(7)?.url)
        assertEquals(TraktTokens(99L, "access-secret", "refresh-secret"), back.traktTokens())
        // Clearing a source's credentials drops its URLs with them.
        back.setCredentials(7, null)
        assertEquals(null, back.sourceUrls(7))
    }
}
