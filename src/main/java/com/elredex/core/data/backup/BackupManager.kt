package com.elredex.core.data.backup

import com.elredex.core.common.StableIds
import com.elredex.core.data.source.SourceUrlProtection
import com.elredex.core.database.dao.BackupDao
import com.elredex.core.database.entity.FavoriteEntity
import com.elredex.core.database.entity.ProfileEntity
import com.elredex.core.database.entity.WatchProgressEntity
import com.elredex.core.database.entity.asEntity
import com.elredex.core.database.entity.asModel
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.SourceUrlSecrets
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.model.ContentKind
import com.elredex.core.model.Profile
import com.elredex.core.model.ProgressType
import com.elredex.core.model.SourceCredentials
import com.elredex.core.model.SourceType
import com.elredex.core.model.WatchProgress
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * Builds a portable [BackupPayload] from local data and applies one to a device,
 * replacing the sources and profiles that are there.
 *
 * Source IDs are per-install autoincrement integers and local channel/VOD row IDs
 * likewise differ per device, so cross-references (favorites, watch progress,
 * channel visibility) travel as `(sourceRef, remoteId)` pairs and are resolved
 * against each source's freshly-synced rows on apply.
 */
class BackupManager(
    private val dao: BackupDao,
    private val secureStorage: SecureStorage,
    private val preferences: UserPreferencesRepository,
    private val resync: ProvidesSourceResync,
    /** Durable journal that lets an interrupted restore be undone on next launch. */
    private val snapshots: FileRestoreSnapshotStore,
) {
    /** Runs right after the Room tables were replaced during a restore. */
    val afterRoomStep: suspend () -> Unit = {}

    suspend fun buildPayload(): BackupPayload {
        val sourceEntities = dao.allSources()
        val createdAt = System.currentTimeMillis()
        val sources =
            sourceEntities.map { entity ->
                BackupSource(
                    ref = entity.id,
                    config = secureStorage.fullSource(entity.asModel()),
                    credentials = secureStorage.credentials(entity.id),
                )
            }
        val categories =
            dao.customizedCategories().map {
                BackupCategory(
                    sourceRef = it.sourceId,
                    kind = it.kind.name,
                    remoteId = it.remoteId,
                    customName = it.customName,
                    customSortOrder = it.customSortOrder,
                    isHidden = it.isHidden,
                    isLocked = it.isLocked,
                )
            }
        val channels =
            dao.flaggedChannels().map {
                BackupChannel(sourceRef = it.sourceId, remoteId = it.remoteId, isHidden = it.isHidden)
            }
        val favorites =
            dao.allFavorites().map {
                BackupFavorite(
                    sortOrder = it.sortOrder,
                    sourceRef = it.sourceId,
                    profileId = it.profileId,
                    remoteId = it.remoteId,
                )
            }
        val profiles = dao.allProfiles().map { it.asModel() }
        // A backup never carries the restore-in-progress flag.
        val preferencesSnapshot = preferences.preferences.first().copy(restoreInProgress = false)
        val pinHash = secureStorage.parentalPinHash()
        val (openSubtitlesKey, openSubtitlesUser, openSubtitlesPass) =
            secureStorage.openSubtitlesConfig()
        val openSubtitles =
            if (openSubtitlesKey != null || openSubtitlesUser != null || openSubtitlesPass != null) {
                BackupOpenSubtitles(openSubtitlesKey, openSubtitlesUser, openSubtitlesPass)
            } else {
                null
            }
        val traktCreds = secureStorage.traktClient()
        val trakt =
            if (traktCreds != null) {
                BackupTrakt(
                    clientId = traktCreds.first,
                    clientSecret = traktCreds.second.takeIf { it.isNotEmpty() },
                    tokens = secureStorage.traktTokens(),
                )
            } else {
                null
            }
        val watchProgress = exportProgress()
        return BackupPayload(
            createdAt = createdAt,
            sources = sources,
            categories = categories,
            channels = channels,
            favorites = favorites,
            profiles = profiles,
            preferences = preferencesSnapshot,
            secretsIncluded = true,
            parentalPin = pinHash,
            openSubtitles = openSubtitles,
            trakt = trakt,
            watchProgress = watchProgress,
        )
    }

    /**
     * Watch progress with its local row ids turned back into `(source, remoteId)`
     * references; catch-up entries and entries whose item is gone are left out.
     */
    private suspend fun exportProgress(): List<BackupWatchProgress> =
        dao.allProgress().mapNotNull { progress ->
            val ref =
                when (progress.type) {
                    ProgressType.MOVIE -> dao.vodRef(progress.itemId)
                    ProgressType.EPISODE -> dao.episodeRef(progress.itemId)
                    ProgressType.LIVE -> dao.channelRef(progress.itemId)
                    ProgressType.CATCHUP -> null
                } ?: return@mapNotNull null
            BackupWatchProgress(
                sourceRef = ref.sourceId,
                type = progress.type.name,
                remoteId = ref.remoteId,
                seriesRemoteId = ref.seriesRemoteId,
                title = progress.title,
                posterUrl = progress.posterUrl,
                streamUrl = progress.streamUrl,
                positionMs = progress.positionMs,
                durationMs = progress.durationMs,
                updatedAt = progress.updatedAt,
                completed = progress.completed,
                profileId = progress.profileId,
            )
        }

    /**
     * Finalises a restore that was interrupted while its in-progress flag was set:
     * rolls the device back to the snapshot taken before the apply started, then
     * clears the flag and the journal. A no-op when no restore was in progress.
     *
     * @return `true` when a pre-restore device state was reinstated.
     */
    suspend fun recoverIfInterrupted(syncSources: Boolean): Boolean {
        if (!preferences.preferences.first().restoreInProgress) return false
        val snapshotBytes = snapshots.load()
        // Without a journal there is nothing to apply, so the result is false. The flag is still
        // cleared below, so recovery does not run again.
        val rolledBack =
            snapshotBytes != null &&
                withContext(NonCancellable) { rollback(snapshotBytes, syncSources) }
        // The flag and the journal are cleared together even if the caller is cancelled.
        withContext(NonCancellable) {
            snapshots.clear()
            preferences.update { it.copy(restoreInProgress = false) }
        }
        return rolledBack
    }

    /**
     * Applies [payload], replacing the current sources and profiles. With
     * [syncSources] every restored source is synced before its flags and
     * progress are applied.
     */
    suspend fun restore(
        payload: BackupPayload,
        syncSources: Boolean,
    ): BackupSummary {
        // Journal the pre-restore state durably *before* anything is imported, so
        // a failure or process death in the apply below leaves a rollback point.
        val preSnapshot = buildPayload()
        val snapshotBytes =
            BackupPayload.json.encodeToString(BackupPayload.serializer(), preSnapshot).toByteArray()
        // The journal is written before the flag is set. If saving throws, the flag is never
        // raised, so recovery cannot find the flag set with no snapshot from this attempt.
        snapshots.save(snapshotBytes)
        preferences.update { it.copy(restoreInProgress = true) }
        // Duplicate and non-positive profile ids are dropped here, and a default profile may be
        // added, so the profile count reported below can differ from the payload's.
        val profiles = normalizedProfiles(payload.profiles)
        val sourceIds =
            try {
                applyLocal(payload, profiles, importing = true)
            } catch (error: Throwable) {
                // The rollback is NonCancellable so a cancellation cannot abort the
                // undo of a half-applied import.
                val rolledBack = withContext(NonCancellable) { rollback(snapshotBytes, syncSources) }
                // Cancellation is rethrown unchanged once the rollback has run. Any other error is
                // wrapped together with whether the rollback succeeded.
                if (error is CancellationException) throw error
                throw RestoreFailedException(error, rolledBack)
            }
        // After this point the journal is gone, so the sync, flags and progress below are not
        // undone if they fail. An exception from them does not come back as
        // RestoreFailedException.
        withContext(NonCancellable) {
            snapshots.clear()
            preferences.update { it.copy(restoreInProgress = false) }
        }
        // Failures are counted only when syncing.
        var failed = 0
        for ((ref, sourceId) in sourceIds) {
            // One sync attempt per source; a failed one is only counted.
            if (syncSources && !resync.repository.sync(sourceId)) failed++
            applyFlags(payload, ref, sourceId)
            applyProgress(payload, ref, sourceId, syncSources)
        }
        val summary = summarize(payload)
        // The profile count is the normalized count. For example, two non-default profiles give 3.
        return BackupSummary(
            summary.sources,
            profiles.size,
            summary.categories,
            summary.favorites,
            failed,
            summary.progress,
            summary.hasParentalPin,
            summary.hasOpenSubtitles,
            summary.hasTrakt,
        )
    }

    /** [restore], but a failure comes back as a value instead of a throw. */
    suspend fun restoreCatching(
        payload: BackupPayload,
        syncSources: Boolean,
    ): RestoreOutcome =
        try {
            RestoreOutcome.Success(restore(payload, syncSources))
        } catch (failed: RestoreFailedException) {
            // The underlying error is returned when there is one, otherwise the wrapper itself.
            RestoreOutcome.Failed(failed.cause ?: failed, failed.rolledBack)
        }

    /**
     * Re-applies the journalled pre-restore snapshot, then clears the in-progress
     * flag and the journal.
     *
     * @return `true` when the snapshot was applied; `false` when it could not be
     * decoded or applying it failed.
     */
    suspend fun rollback(
        snapshotBytes: ByteArray,
        syncSources: Boolean,
    ): Boolean =
        try {
            val snapshot =
                BackupPayload.json.decodeFromString(BackupPayload.serializer(), snapshotBytes.decodeToString())
            val profiles = normalizedProfiles(snapshot.profiles)
            val rolledBackSources = applyLocal(snapshot, profiles, importing = false)
            // The flag and the journal are cleared once the local state is back. An exception from
            // the loop below still makes this return false.
            preferences.update { it.copy(restoreInProgress = false) }
            snapshots.clear()
            for ((ref, sourceId) in rolledBackSources) {
                // The sync result is ignored here; only the restore counts failures.
                if (syncSources) resync.repository.sync(sourceId)
                applyFlags(snapshot, ref, sourceId)
                applyProgress(snapshot, ref, sourceId, syncSources)
            }
            true
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            false
        }

    /**
     * Replaces sources and profiles with those of [payload] and writes their
     * credentials, secret URLs, the payload's secrets and the preferences.
     *
     * @return the new source id for each backed-up source ref.
     */
    private suspend fun applyLocal(
        payload: BackupPayload,
        profiles: List<Profile>,
        importing: Boolean,
    ): Map<Long, Long> {
        // The old ids are captured before replaceAll so their credentials can be dropped
        // afterwards.
        val oldSourceIds = dao.allSources().map { it.id }

        // Secret parts of the URLs are split off and kept in secure storage.
        val protectedSources =
            payload.sources.map { backup ->
                SourceUrlProtection.protect(backup.config)
            }
        val newIds =
            dao.replaceAll(
                sources = protectedSources.map { it.first.asEntity() },
                profiles = profiles.map { ProfileEntity(it.id, it.name, it.isKids) },
            )
        // The hook runs only while importing, never during a rollback.
        if (importing) afterRoomStep()
        // Drop credentials keyed to the replaced source ids.
        for (oldSourceId in oldSourceIds) secureStorage.setCredentials(oldSourceId, null)

        // This relies on replaceAll returning the new ids in the order the sources were passed.
        // For example, refs [3, 7] and new ids [12, 13] give {3→12, 7→13}. A duplicated ref keeps
        // its last id.
        val sourceIdsByRef = payload.sources.map { it.ref }.zip(newIds).toMap()
        for ((backup, sourceId) in payload.sources.zip(newIds)) {
            val credentials = backup.credentials
            val restored =
                if (!importing || credentials == null) {
                    credentials
                } else {
                    when (backup.config.type) {
                        SourceType.PLEX -> {
                            // Give the restored source its own device identifier,
                            // derived from its new id and URL.
                            val fresh = backup.config.copy(id = sourceId)
                            val hash = StableIds.of(arrayOf<Any?>("device", fresh.id, fresh.url))
                            // The identifier comes from the new source id and URL rather than from
                            // the backup, rendered in base 36 after the fixed prefix.
                            credentials.copy(userId = "elredex-" + hash.toString(36))
                        }
                        SourceType.JELLYFIN,
                        SourceType.EMBY,
                        -> SourceCredentials(password = credentials.password)
                        else -> credentials
                    }
                }
            secureStorage.setCredentials(sourceId, restored)
        }
        for ((protectedSource, sourceId) in protectedSources.zip(newIds)) {
            val secretUrls = protectedSource.second ?: continue
            secureStorage.setSourceUrls(sourceId, SourceUrlSecrets(secretUrls.url, secretUrls.epgUrl))
        }
        // When secrets are not included, the secrets already on the device are left as they are.
        if (payload.secretsIncluded) applySecrets(payload)

        // An active profile missing from the restored set falls back to 1, the id
        // normalizedProfiles gives the default profile it adds.
        val activeProfileId =
            payload.preferences.activeProfileId.takeIf { id -> profiles.any { it.id == id } } ?: 1L
        // The preferences are replaced wholesale, so the in-progress flag is written back
        // explicitly. It stays set while importing and is cleared on a rollback.
        preferences.update {
            payload.preferences.copy(
                activeProfileId = activeProfileId,
                restoreInProgress = importing,
            )
        }

        return sourceIdsByRef
    }

    /** Writes the parental PIN, OpenSubtitles and Trakt secrets of [payload]. */
    private suspend fun applySecrets(payload: BackupPayload) {
        // Every secret is written, including nulls, so values the payload lacks do not survive on
        // the device.
        secureStorage.setParentalPinHash(payload.parentalPin)
        payload.openSubtitles.let { account ->
            secureStorage.setOpenSubtitles(account?.apiKey, account?.username, account?.password)
        }
        payload.trakt.let { account ->
            secureStorage.setTraktClient(account?.clientId, account?.clientSecret)
            // Tokens are only kept together with a client id.
            val tokens = account?.tokens.takeIf { !account?.clientId.isNullOrBlank() }
            secureStorage.setTraktTokens(tokens)
        }
    }

    private suspend fun applyFlags(
        payload: BackupPayload,
        oldSourceId: Long,
        newSourceId: Long,
    ) {
        for (category in payload.categories) {
            if (category.sourceRef != oldSourceId) continue
            // Categories whose kind name is not a known ContentKind are skipped.
            val kind = ContentKind.entries.firstOrNull { it.name == category.kind } ?: continue
            dao.applyCategoryFlags(
                sourceId = newSourceId,
                kind = kind,
                remoteId = category.remoteId,
                customName = category.customName,
                customSortOrder = category.customSortOrder,
                isHidden = category.isHidden,
                isLocked = category.isLocked,
            )
        }
        for (channel in payload.channels) {
            if (channel.sourceRef != oldSourceId) continue
            dao.applyChannelFlags(
                sourceId = newSourceId,
                remoteId = channel.remoteId,
                isHidden = channel.isHidden,
            )
        }
        for (favorite in payload.effectiveFavorites()) {
            if (favorite.sourceRef != oldSourceId) continue
            val targetProfile = favorite.profileId
            // Favorites of profiles that were not restored are skipped.
            if (dao.profileCount(targetProfile) == 0) continue
            // Channels that are not present after the sync are skipped.
            val channelId = dao.channelId(newSourceId, favorite.remoteId) ?: continue
            dao.insertFavorite(
                FavoriteEntity(
                    sortOrder = favorite.sortOrder,
                    profileId = targetProfile,
                    channelId = channelId,
                ),
            )
        }
    }

    private suspend fun applyProgress(
        payload: BackupPayload,
        oldSourceId: Long,
        newSourceId: Long,
        syncSources: Boolean,
    ) {
        // The set is per call, so each series is loaded at most once per source.
        val fetchedSeries = HashSet<String>()
        for (progress in payload.watchProgress) {
            if (progress.sourceRef != oldSourceId) continue
            try {
                // Entries whose type name is unknown are skipped.
                val type = progress.progressType ?: continue
                if (type == ProgressType.CATCHUP) continue
                if (dao.profileCount(progress.profileId) == 0) continue // its profile is gone
                val itemId =
                    when (type) {
                        ProgressType.LIVE -> dao.channelId(newSourceId, progress.remoteId)
                        ProgressType.MOVIE -> dao.vodId(newSourceId, ContentKind.MOVIE, progress.remoteId)
                        ProgressType.EPISODE -> {
                            val seriesRemoteId = progress.seriesRemoteId ?: continue
                            // Episodes may only exist after their series was loaded;
                            // load each series at most once, and only when syncing.
                            dao.episodeId(newSourceId, progress.remoteId, seriesRemoteId)
                                ?: if (syncSources && fetchedSeries.add(seriesRemoteId)) {
                                    val seriesId = dao.vodId(newSourceId, ContentKind.SERIES, seriesRemoteId)
                                    if (seriesId != null) resync.content.loadEpisodes(seriesId)
                                    dao.episodeId(newSourceId, progress.remoteId, seriesRemoteId)
                                } else {
                                    null
                                }
                        }
                        ProgressType.CATCHUP -> null
                    } ?: continue
                // c0re:// UI URIs reference the source row id; re-point them.
                val oldPrefix = "c0re://source/$oldSourceId/"
                val streamUrl =
                    if (progress.streamUrl.startsWith(oldPrefix)) {
                        "c0re://source/$newSourceId/" + progress.streamUrl.removePrefix(oldPrefix)
                    } else {
                        progress.streamUrl
                    }
                dao.insertProgress(
                    WatchProgressEntity(
                        WatchProgress.keyFor(type, itemId),
                        type = type,
                        itemId = itemId,
                        title = progress.title,
                        posterUrl = progress.posterUrl,
                        streamUrl = streamUrl,
                        positionMs = progress.positionMs,
                        durationMs = progress.durationMs,
                        updatedAt = progress.updatedAt,
                        completed = progress.completed,
                        profileId = progress.profileId,
                    ),
                )
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                // An entry that cannot be applied is skipped.
            }
        }
    }

    companion object {
        @JvmStatic
        suspend fun decode(
            bytes: ByteArray,
            password: CharArray,
        ): BackupPayload = withContext(Dispatchers.Default) { BackupCodec.decode(bytes, password) }

        /**
         * Profiles without duplicate ids and without non-positive ids; a default
         * profile is put first when none of them is the default one.
         */
        @JvmStatic
        fun normalizedProfiles(profiles: List<Profile>): List<Profile> {
            // distinctBy keeps the first profile for each id. For example, ids [1, 1, 0, 2] become
            // [1, 2].
            val valid = profiles.distinctBy { it.id }.filter { it.id > 0L }
            if (valid.any { it.isDefault }) return valid
            // With no default profile, one with id 1 named "Default" is put first.
            return listOf(Profile(id = 1L, name = "Default")) + valid
        }

        @JvmStatic
        fun summarize(payload: BackupPayload): BackupSummary =
            BackupSummary(
                payload.sources.size,
                payload.profiles.size,
                payload.categories.size,
                payload.effectiveFavorites().size,
                0,
                payload.watchProgress.size,
                payload.parentalPin != null,
                payload.openSubtitles != null,
                payload.trakt != null,
            )
    }
}
