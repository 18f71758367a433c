/*
 * Data classes that decode the `player_api.php` replies. Every field is nullable and defaults to
 * null, so an absent key decodes to null instead of failing, and each scalar goes through the
 * Flexible serializer of its type. `XtreamClient` hands these serializers to its engine: list
 * serializers for categories, live streams, VOD streams and series, `XtreamVodInfo` for one VOD
 * title, and `XtreamAccountInfo` for login. `XtreamEpisode` is decoded one object at a time, after
 * `seriesInfo` has flattened the seasons. `XtreamSeriesInfo` is not serializable; `seriesInfo`
 * builds it from those episodes plus the raw `info` element.
 */
package com.elredex.core.network.xtream

import com.elredex.core.network.json.FlexibleBooleanSerializer
import com.elredex.core.network.json.FlexibleIntSerializer
import com.elredex.core.network.json.FlexibleLongSerializer
import com.elredex.core.network.json.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** Wire shapes of `player_api.php`; servers send numbers as strings and back, hence Flexible*. */

/** One live, VOD or series category. */
@Serializable
data class XtreamCategory(
    @SerialName("category_id")
    @Serializable(with = FlexibleStringSerializer::class)
    val categoryId: String? = null,
    @SerialName("category_name")
    @Serializable(with = FlexibleStringSerializer::class)
    val categoryName: String? = null,
)

/** The account block of the login reply: expiry (epoch seconds) and connection counts. */
@Serializable
data class XtreamUserInfo(
    @Serializable(with = FlexibleIntSerializer::class)
    val auth: Int? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val status: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val message: String? = null,
    @SerialName("exp_date")
    @Serializable(with = FlexibleLongSerializer::class)
    val expDate: Long? = null,
    @SerialName("is_trial")
    @Serializable(with = FlexibleBooleanSerializer::class)
    val isTrial: Boolean? = null,
    @SerialName("active_cons")
    @Serializable(with = FlexibleIntSerializer::class)
    val activeConnections: Int? = null,
    @SerialName("max_connections")
    @Serializable(with = FlexibleIntSerializer::class)
    val maxConnections: Int? = null,
)

/**
 * The login reply's outer object; only its `user_info` key is mapped. `XtreamClient.accountInfo`
 * decodes this and keeps `userInfo` alone. A reply without that key decodes to null, which
 * `accountInfo` rejects as unauthorized, the same as an `auth` value other than 1.
 * `XtreamUserInfo.message`, when present, becomes the error text.
 */
@Serializable
data class XtreamAccountInfo(
    @SerialName("user_info") val userInfo: XtreamUserInfo? = null,
)

/** One entry of `get_live_streams`. */
@Serializable
data class XtreamLiveStream(
    @Serializable(with = FlexibleIntSerializer::class)
    val num: Int? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val name: String? = null,
    @SerialName("stream_id")
    @Serializable(with = FlexibleLongSerializer::class)
    val streamId: Long? = null,
    @SerialName("stream_icon")
    @Serializable(with = FlexibleStringSerializer::class)
    val streamIcon: String? = null,
    @SerialName("epg_channel_id")
    @Serializable(with = FlexibleStringSerializer::class)
    val epgChannelId: String? = null,
    @SerialName("category_id")
    @Serializable(with = FlexibleStringSerializer::class)
    val categoryId: String? = null,
    @SerialName("tv_archive")
    @Serializable(with = FlexibleIntSerializer::class)
    val tvArchive: Int? = null,
    @SerialName("tv_archive_duration")
    @Serializable(with = FlexibleIntSerializer::class)
    val tvArchiveDuration: Int? = null,
    @SerialName("direct_source")
    @Serializable(with = FlexibleStringSerializer::class)
    val directSource: String? = null,
)

/** One entry of `get_series`. */
@Serializable
data class XtreamSeries(
    @Serializable(with = FlexibleIntSerializer::class)
    val num: Int? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val name: String? = null,
    @SerialName("series_id")
    @Serializable(with = FlexibleLongSerializer::class)
    val seriesId: Long? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val cover: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val plot: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val genre: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val releaseDate: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val rating: String? = null,
    @SerialName("category_id")
    @Serializable(with = FlexibleStringSerializer::class)
    val categoryId: String? = null,
)

/** One episode of `get_series_info`; [info] is kept raw (servers send `[]` for an empty one). */
@Serializable
data class XtreamEpisode(
    @Serializable(with = FlexibleStringSerializer::class)
    val id: String? = null,
    @SerialName("episode_num")
    @Serializable(with = FlexibleIntSerializer::class)
    val episodeNum: Int? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val title: String? = null,
    @SerialName("container_extension")
    @Serializable(with = FlexibleStringSerializer::class)
    val containerExtension: String? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val season: Int? = null,
    val info: JsonElement? = null,
)

/** `get_series_info` with the episodes of all seasons in one list. */
data class XtreamSeriesInfo(
    val seriesId: Long,
    val info: JsonElement?,
    val episodes: List<XtreamEpisode>,
)

/** `get_vod_info`: raw [info] plus the stream entry. */
@Serializable
data class XtreamVodInfo(
    val info: JsonElement? = null,
    @SerialName("movie_data") val movieData: XtreamVodStream? = null,
)
