/*
 * Holds the attributes of one subtitle search result for kotlinx.serialization: SerialName maps
 * the snake_case JSON keys, and the count, boolean, fps and release fields decode through the
 * Flexible serializers instead of the default ones.
 */
package com.elredex.core.network.opensubtitles

import com.elredex.core.network.json.FlexibleBooleanSerializer
import com.elredex.core.network.json.FlexibleDoubleSerializer
import com.elredex.core.network.json.FlexibleIntSerializer
import com.elredex.core.network.json.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key gives null, or an empty files list, instead of a
 * decoding error.
 */
@Serializable
data class OsAttributes(
    val language: String? = null,
    @SerialName("download_count") @Serializable(with = FlexibleIntSerializer::class) val downloadCount: Int? = null,
    @SerialName("hearing_impaired") @Serializable(with = FlexibleBooleanSerializer::class) val hearingImpaired: Boolean? = null,
    @Serializable(with = FlexibleDoubleSerializer::class) val fps: Double? = null,
    @SerialName("from_trusted") @Serializable(with = FlexibleBooleanSerializer::class) val fromTrusted: Boolean? = null,
    @Serializable(with = FlexibleStringSerializer::class) val release: String? = null,
    val files: List<OsFile> = emptyList(),
)
