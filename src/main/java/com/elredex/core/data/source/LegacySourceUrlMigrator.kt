package com.elredex.core.data.source

import com.elredex.core.database.entity.asEntity
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.SourceUrlSecrets

/**
 * Migration for sources whose URLs were stored unprotected in the database.
 * Credential-bearing URLs are moved into [SecureStorage] and the DB columns
 * are replaced by their display forms. A source whose URL carries no
 * embedded credentials (`protect()` returns `secrets = null`) is left
 * untouched.
 */
class LegacySourceUrlMigrator(
    private val sources: SourceRepository,
    private val secureStorage: SecureStorage,
) {
    /** Runs the migration at start-up; a source already migrated has nothing left to move. */
    suspend fun converge(): Int = run()

    /** Returns the number of sources whose URLs were moved to encrypted storage. */
    suspend fun run(): Int {
        var moved = 0
        for (source in sources.allOnce()) {
            val p = SourceUrlProtection.protect(source.type, source.url, source.epgUrl)
            val added = p.secrets ?: continue // no embedded credentials to protect
            // Prefer what was just extracted; keep any previously stored
            // secret for a part that yielded none.
            val existing = secureStorage.sourceUrls(source.id)
            // Secrets are stored before the row is rewritten: if the update fails, the row still
            // holds the full URLs and a rerun extracts the same secrets, whereas the reverse order
            // could lose the credentials.
            secureStorage.setSourceUrls(
                source.id,
                SourceUrlSecrets(added.url ?: existing?.url, added.epgUrl ?: existing?.epgUrl),
            )
            sources.sourceDao.update(
                source.copy(url = p.displayUrl, epgUrl = p.displayEpgUrl).asEntity(),
            )
            // Counts only sources that had credentials to move.
            moved++
        }
        return moved
    }
}
