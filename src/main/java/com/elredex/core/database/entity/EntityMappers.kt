/*
 * Converts database row classes to the app's model classes, and for sources back again. Each
 * mapper is a one-expression extension function that copies fields by position. No mapper queries
 * anything or alters a value; every field passes through as is.
 */
package com.elredex.core.database.entity

import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.core.model.OfflineDownload
import com.elredex.core.model.Episode
import com.elredex.core.model.Profile
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.VodItem
import com.elredex.core.model.WatchProgress

// Row-to-model mappers; fields the model lacks (syncToken, favoriteOrder) are dropped.

fun SourceEntity.asModel(): SourceConfig =
    SourceConfig(id, name, type, url, username, epgUrl, userAgent, epgOffsetMinutes, enabled, sortOrder, lastSyncedAt, createdAt)

/**
 * Arguments match by position, so reordering two same-typed constructor parameters in either class
 * swaps their values without a compile error. The order here mirrors SourceEntity.asModel.
 */
fun SourceConfig.asEntity(): SourceEntity =
    SourceEntity(id, name, type, url, username, epgUrl, userAgent, epgOffsetMinutes, enabled, sortOrder, lastSyncedAt, createdAt)

fun ChannelEntity.asModel(): Channel =
    Channel(
        id, sourceId, categoryId, remoteId, name, number, logoUrl, streamUrl, epgChannelId, groupTitle,
        catchupType, catchupDays, catchupSource, isFavorite, isHidden, sortOrder, userAgent, referrer,
    )

fun EpgProgramEntity.asModel(): EpgProgram =
    EpgProgram(id, sourceId, epgChannelId, startMs, endMs, title, subtitle, description, category, iconUrl, episodeNum, isSportEvent, isLive)

fun VodItemEntity.asModel(): VodItem =
    VodItem(
        id, sourceId, categoryId, remoteId, kind, title, plot, posterUrl, backdropUrl, year, rating, genre,
        durationSec, streamUrl, containerExtension, addedAt, imdbId, tmdbId, userAgent, referrer,
    )

fun EpisodeEntity.asModel(): Episode =
    Episode(id, seriesId, sourceId, remoteId, season, episode, title, plot, streamUrl, durationSec, thumbnailUrl, imdbId, tmdbId)

fun ProfileEntity.asModel(): Profile = Profile(id, name, isKids)

fun DownloadEntity.asModel(): OfflineDownload =
    OfflineDownload(id, contentKey, title, posterUrl, uri, state, bytesDownloaded, totalBytes, createdAt)

/**
 * completed and positionMs pass through unchanged, so the model keeps the same values that
 * WatchProgressDao filters continue-watching rows on.
 */
fun WatchProgressEntity.asModel(): WatchProgress =
    WatchProgress(contentKey, type, itemId, title, posterUrl, streamUrl, positionMs, durationMs, updatedAt, completed)
