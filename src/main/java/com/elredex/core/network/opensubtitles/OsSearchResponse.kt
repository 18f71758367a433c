/*
 * Search reply: total_count is read through FlexibleIntSerializer, and data becomes an empty list
 * when the key is absent.
 */
package com.elredex.core.network.opensubtitles

import com.elredex.core.network.json.FlexibleIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class OsSearchResponse(
    @SerialName("total_count")
    @Serializable(with = FlexibleIntSerializer::class)
    val totalCount: Int? = null,
    val data: List<OsSubtitle> = emptyList(),
)
