/*
 * Decodes the reply to a subtitle download: the file link and name, request counters and quota
 * reset time.
 */
package com.elredex.core.network.opensubtitles

import com.elredex.core.network.json.FlexibleIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key may be absent.
 */
@Serializable
data class OsDownloadResponse(
    val link: String? = null,
    @SerialName("file_name") val fileName: String? = null,
    @Serializable(with = FlexibleIntSerializer::class) val requests: Int? = null,
    @Serializable(with = FlexibleIntSerializer::class) val remaining: Int? = null,
    @SerialName("reset_time_utc") val resetTimeUtc: String? = null,
)
