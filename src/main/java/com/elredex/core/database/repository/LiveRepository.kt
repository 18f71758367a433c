/*
 * Reads categories, channels, favorites and EPG programs from the DAOs and maps them into models,
 * scoped to the active profile and, when one is set, the active source. The two id flows feed the
 * observing queries, which re-run when either id changes. EPG lookups take many ids and query them
 * in batches. Changes to locks, hidden state or favorites write through the DAOs and then tell the
 * widget updater to refresh.
 */
package com.elredex.core.database.repository

import com.elredex.core.data.profile.ProfileRepositoryActiveIdSource
import com.elredex.core.data.source.ActiveSourceRepository
import com.elredex.core.database.dao.CategoryDao
import com.elredex.core.database.dao.ChannelDao
import com.elredex.core.database.dao.EpgDao
import com.elredex.core.database.dao.FavoriteDao
import com.elredex.core.database.entity.asModel
import com.elredex.core.model.Category
import com.elredex.core.model.Channel
import com.elredex.core.model.ContentKind
import com.elredex.core.model.EpgProgram
import com.elredex.core.model.WidgetUpdater
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class LiveRepository(
    val categoryDao: CategoryDao,
    val channelDao: ChannelDao,
    val epgDao: EpgDao,
    val favoriteDao: FavoriteDao,
    source: ProfileRepositoryActiveIdSource,
    repository: ActiveSourceRepository,
    val widgetUpdater: WidgetUpdater,
) {
    /**
     * Equal ids in a row are dropped, so the switching and combining flows below only restart on a
     * real profile change.
     */
    val profileId: Flow<Long> = source.activeProfileId.distinctUntilChanged()
    /**
     * A null source id means no filter, so items from every source pass.
     */
    val sourceFilter: Flow<Long?> = repository.activeSourceId.distinctUntilChanged()

    fun categories(kind: ContentKind, includeHidden: Boolean): Flow<List<Category>> =
        categoryDao.observeByKind(kind, includeHidden).combine(sourceFilter) { cats, sourceId ->
            cats
                .filter { sourceId == null || it.sourceId == sourceId }
                .map {
                    // The custom sort order wins when set; for example, a custom order of null
                    // with a remote order of 5 gives 5.
                    Category(
                        it.id,
                        it.sourceId,
                        it.remoteId,
                        it.name,
                        it.customName,
                        it.kind,
                        it.customSortOrder ?: it.remoteOrder,
                        it.isHidden,
                        it.isLocked,
                    )
                }
        }

    /**
     * flatMapLatest drops the old profile's favorites query when the profile changes. Every row is
     * marked as a favorite because it came from the favorites query.
     */
    fun favorites(): Flow<List<Channel>> =
        profileId.flatMapLatest { favoriteDao.observeChannels(it) }.map { it.map { ch -> ch.asModel().copy(isFavorite = true) } }
            .combine(sourceFilter) { channels, sourceId ->
                channels.filter { sourceId == null || it.sourceId == sourceId }
            }

    /**
     * Duplicates are removed before splitting into batches of at most 900 ids, so 2000 ids become
     * queries of 900, 900 and 200. If rows share an EPG id, associate keeps the last one.
     */
    suspend fun nowPlaying(epgIds: List<String>, nowMs: Long): Map<String, EpgProgram> =
        if (epgIds.isEmpty()) emptyMap()
        else epgIds.distinct()
            .chunked(900)
            .flatMap { chunk -> epgDao.getNowPlaying(chunk, nowMs) }
            .associate { it.epgChannelId to it.asModel() }

    suspend fun programsInWindow(
        epgIds: List<String>,
        startMs: Long,
        endMs: Long,
    ): Map<String, List<EpgProgram>> =
        if (epgIds.isEmpty()) emptyMap()
        else {
            // Channels with no programs in the window get no key in the map, rather than an empty
            // list.
            epgIds.distinct()
                .chunked(900)
                .flatMap { chunk -> epgDao.getInWindow(chunk, startMs, endMs) }
                .map { it.asModel() }
                .groupBy { it.epgChannelId }
        }

    /** One program by id, or null. */
    suspend fun program(id: Long): EpgProgram? = epgDao.getById(id)?.asModel()

    /** The channel behind an EPG key; the lowest sort order wins when several share it. */
    suspend fun channelForEpgId(epgChannelId: String): Channel? =
        channelDao.getByEpgIds(listOf(epgChannelId)).minByOrNull { it.sortOrder }?.asModel()

    /** Same channel (by EPG id) on other entries, with distinct stream URLs other than [channel]'s. */
    suspend fun alternativesFor(channel: Channel, limit: Int): List<Channel> {
        // A null or blank EPG id has nothing to match, so it returns an empty list.
        val epgId = channel.epgChannelId?.trim()?.takeIf { it.isNotEmpty() } ?: return emptyList()
        // Twice the limit is fetched to allow for rows dropped by the URL filters, but fewer than
        // the limit can still come back.
        return channelDao.alternativesFor(epgId, channel.id, channel.sourceId, limit * 2)
            .map { it.asModel() }
            .filter { it.streamUrl.isNotBlank() && it.streamUrl != channel.streamUrl }
            .distinctBy { it.streamUrl }
            .take(limit)
    }

    suspend fun getChannel(channelId: Long): Channel? {
        val entity = channelDao.getById(channelId) ?: return null
        val channel = entity.asModel()
        // first() takes one snapshot of the active profile's favorite ids rather than observing
        // them.
        val fav = profileId.flatMapLatest { favoriteDao.observeIds(it) }.map { it.toSet() }.first()
        return channel.copy(isFavorite = entity.id in fav)
    }

    fun lockedCategoryIds(): Flow<Set<Long>> =
        categoryDao.observeLockedIds().map { it.toSet() }

    suspend fun setCategoryLocked(categoryId: Long, locked: Boolean) {
        categoryDao.setLocked(categoryId, locked)
        // Widgets are refreshed after every lock change.
        widgetUpdater.favoritesChanged()
    }

    suspend fun setCategoryHidden(categoryId: Long, hidden: Boolean) {
        categoryDao.setHidden(categoryId, hidden)
        // Hidden changes also refresh the widgets through the same call.
        widgetUpdater.favoritesChanged()
    }

    suspend fun toggleFavorite(channelId: Long): Boolean {
        // An unknown channel id returns false without touching favorites or widgets.
        channelDao.getById(channelId) ?: return false
        val uid = profileId.first()
        // Whatever toggle returns is passed on to the caller, after the widget refresh.
        val fav = favoriteDao.toggle(uid, channelId)
        widgetUpdater.favoritesChanged()
        return fav
    }
}
