package com.elredex.core.data.source

import com.elredex.core.database.entity.asEntity
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.SourceUrlSecrets
import com.elredex.core.model.SourceConfig

/**
 * Encrypted-at-rest write facade over [SourceRepository].
 *
 * `SourceEntity.url`/`epgUrl` are sanitised before they reach Room (see
 * [SourceUrlProtection]); the real URLs are held in [SecureStorage] keyed by
 * the source id.
 */
class SourceSecrets(
    private val sources: SourceRepository,
    private val secureStorage: SecureStorage,
) {
    suspend fun add(source: SourceConfig): Long {
        val (protected, secrets) = SourceUrlProtection.protect(source)
        // The id is reset to 0, and the id the insert returns keys the secrets, so they can only
        // be written after the insert.
        val id = sources.sourceDao.insert(protected.copy(id = 0).asEntity())
        secureStorage.setSourceUrls(
            id,
            secrets?.let { SourceUrlSecrets(it.url, it.epgUrl) },
        )
        return id
    }

    suspend fun update(source: SourceConfig) {
        val (protected, secrets) = SourceUrlProtection.protect(source)
        secureStorage.setSourceUrls(
            source.id,
            secrets?.let { SourceUrlSecrets(it.url, it.epgUrl) },
        )
        sources.sourceDao.update(protected.asEntity())
    }

    /** [source] with its real URLs from [SecureStorage] in place of the masked ones. */
    suspend fun fullSource(source: SourceConfig): SourceConfig = secureStorage.fullSource(source)

    /**
     * Removes the source and everything it owns: its rows (categories, channels, items, episodes
     * and programmes go with it through the database's cascading keys) and its secrets.
     */
    suspend fun delete(sourceId: Long) {
        sources.sourceDao.delete(sourceId)
        secureStorage.setSourceUrls(sourceId, null)
        secureStorage.setCredentials(sourceId, null)
    }
}
