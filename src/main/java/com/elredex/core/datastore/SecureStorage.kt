/*
 * Keeps every secret in one DataStore<SecureData> snapshot: credentials and URL secrets keyed by
 * source id, the OpenSubtitles fields, the Trakt client and tokens, and the parental PIN hash.
 * Reads take the first snapshot emitted by store.data. Writes go through updateData and return a
 * new snapshot built with copy. Some writes cascade, so clearing a source's credentials or the
 * Trakt client also clears the data that depends on it. The Flow properties apply
 * distinctUntilChanged, so collectors see only changes in the derived value.
 */
package com.elredex.core.datastore

import androidx.datastore.core.DataStore
import com.elredex.core.datastore.crypto.PinHash
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceCredentials
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * DataStore-backed storage for secrets: per-source credentials and URLs,
 * the OpenSubtitles and Trakt accounts, and the parental PIN hash.
 */
class SecureStorage(private val store: DataStore<SecureData>) {

    // ---- Stream credentials ----------------------------------------------

    suspend fun credentials(sourceId: Long): SourceCredentials? = store.data.first().credentials[sourceId]

    /**
     * Passing null removes the entry rather than storing null, so credentials() then returns null
     * for that id.
     */
    suspend fun setCredentials(sourceId: Long, creds: SourceCredentials?) {
        store.updateData { data ->
            val updated = data.credentials.toMutableMap()
            if (creds == null) updated.remove(sourceId) else updated[sourceId] = creds
            // Clearing a source's credentials also drops its stored URLs.
            val urls = if (creds == null && sourceId in data.sourceUrls) {
                // The URL map is copied only when there is an entry to remove; otherwise the
                // existing map is reused unchanged.
                data.sourceUrls.toMutableMap().apply { remove(sourceId) }
            } else data.sourceUrls
            data.copy(credentials = updated, sourceUrls = urls)
        }
    }

    // ---- Source portal / EPG URLs -----------------------------------------

    suspend fun sourceUrls(sourceId: Long): SourceUrlSecrets? = store.data.first().sourceUrls[sourceId]

    suspend fun setSourceUrls(sourceId: Long, secrets: SourceUrlSecrets?) {
        store.updateData { data ->
            val updated = data.sourceUrls.toMutableMap()
            // An entry whose url and epgUrl are both null counts as no entry, so sourceUrls()
            // returns null and fullSource returns the config as given.
            if (secrets == null || (secrets.url == null && secrets.epgUrl == null)) updated.remove(sourceId)
            else updated[sourceId] = secrets
            data.copy(sourceUrls = updated)
        }
    }

    /** Re-attach the stored URL secrets onto a [SourceConfig]. */
    suspend fun fullSource(config: SourceConfig): SourceConfig {
        val s = sourceUrls(config.id) ?: return config
        // Each stored field wins only when non-null; for example, a stored url with a null epgUrl
        // replaces config.url and keeps config.epgUrl.
        return config.copy(url = s.url ?: config.url, epgUrl = s.epgUrl ?: config.epgUrl)
    }

    // ---- Single global OpenSubtitles account ------------------------------

    val openSubtitlesApiKey: Flow<String?> = store.data.map { it.openSubtitlesApiKey }.distinctUntilChanged()

    /**
     * Returns apiKey, username and password in that order, each possibly null, all read from one
     * snapshot.
     */
    suspend fun openSubtitlesConfig(): Triple<String?, String?, String?> =
        store.data.first().let { Triple(it.openSubtitlesApiKey, it.openSubtitlesUsername, it.openSubtitlesPassword) }

    /** Username + password, only when both are present. */
    suspend fun openSubtitlesLogin(): Pair<String, String>? {
        val d = store.data.first()
        // A missing username or password yields null, so callers never get a half-filled login.
        val u = d.openSubtitlesUsername ?: return null
        val p = d.openSubtitlesPassword ?: return null
        return u to p
    }

    /**
     * All three fields are overwritten together, so a null argument clears that field.
     */
    suspend fun setOpenSubtitles(apiKey: String?, username: String?, password: String?) {
        store.updateData {
            it.copy(
                openSubtitlesApiKey = apiKey,
                openSubtitlesUsername = username,
                openSubtitlesPassword = password,
            )
        }
    }

    // ---- Single global Trakt account --------------------------------------

    val traktConfigured: Flow<Boolean> =
        store.data.map { !it.traktClientId.isNullOrBlank() }.distinctUntilChanged()
    /**
     * Depends only on the tokens being present, not on whether a client id is saved.
     */
    val traktConnected: Flow<Boolean> =
        store.data.map { it.traktTokens != null }.distinctUntilChanged()

    suspend fun traktTokens(): TraktTokens? = store.data.first().traktTokens

    /** Returns (clientId, clientSecret) when a non-blank client id is saved. */
    suspend fun traktClient(): Pair<String, String>? {
        val d = store.data.first()
        val id = d.traktClientId?.takeIf { it.isNotBlank() } ?: return null
        // A missing secret is returned as an empty string.
        return id to (d.traktClientSecret ?: "")
    }

    suspend fun setTraktClient(clientId: String?, clientSecret: String?) {
        store.updateData {
            // Values are trimmed, and an empty result is stored as null; for example, "  " becomes
            // null, which matches the blank check in traktConfigured.
            it.copy(
                traktClientId = clientId?.trim()?.takeIf(String::isNotEmpty),
                traktClientSecret = clientSecret?.trim()?.takeIf(String::isNotEmpty),
                // Clearing the client also drops its tokens.
                traktTokens = if (clientId.isNullOrBlank()) null else it.traktTokens,
            )
        }
    }

    suspend fun setTraktTokens(tokens: TraktTokens?) {
        // Tokens are replaced whether or not a client id is saved.
        store.updateData { it.copy(traktTokens = tokens) }
    }

    // ---- Parental PIN -----------------------------------------------------

    suspend fun parentalPinHash(): PinHash? = store.data.first().parentalPin

    suspend fun setParentalPinHash(hash: PinHash?) {
        // Passing null removes the stored PIN hash.
        store.updateData { it.copy(parentalPin = hash) }
    }
}
