package com.elredex.core.network.mediabrowser

import com.elredex.core.network.json.FlexibleIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Paging envelope of an items response. */
@Serializable
data class MbItemsResponse(
    @SerialName("Items") val items: List<MbItem> = emptyList(),
    @SerialName("TotalRecordCount")
    @Serializable(with = FlexibleIntSerializer::class)
    val totalRecordCount: Int? = null,
    @SerialName("StartIndex")
    @Serializable(with = FlexibleIntSerializer::class)
    val startIndex: Int? = null,
)
