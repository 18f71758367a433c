package com.elredex.core.network.mediabrowser

import com.elredex.core.network.json.FlexibleDoubleSerializer
import com.elredex.core.network.json.FlexibleIntSerializer
import com.elredex.core.network.json.FlexibleLongSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One item of an items response (movie, series, season, episode, channel or library view).
 * Every field defaults, so sparse items still decode; [runTimeTicks] are 100 ns units.
 */
@Serializable
data class MbItem(
    @SerialName("Id") val id: String? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("Type") val type: String? = null,
    @SerialName("CollectionType") val collectionType: String? = null,
    @SerialName("SeriesId") val seriesId: String? = null,
    @SerialName("SeriesName") val seriesName: String? = null,
    @SerialName("IndexNumber")
    @Serializable(with = FlexibleIntSerializer::class)
    val indexNumber: Int? = null,
    @SerialName("ParentIndexNumber")
    @Serializable(with = FlexibleIntSerializer::class)
    val parentIndexNumber: Int? = null,
    @SerialName("Overview") val overview: String? = null,
    @SerialName("RunTimeTicks")
    @Serializable(with = FlexibleLongSerializer::class)
    val runTimeTicks: Long? = null,
    @SerialName("ProductionYear")
    @Serializable(with = FlexibleIntSerializer::class)
    val productionYear: Int? = null,
    @SerialName("CommunityRating")
    @Serializable(with = FlexibleDoubleSerializer::class)
    val communityRating: Double? = null,
    @SerialName("ChannelNumber") val channelNumber: String? = null,
    @SerialName("Genres") val genres: List<String> = emptyList(),
    @SerialName("ProviderIds") val providerIds: Map<String, String?> = emptyMap(),
    @SerialName("ImageTags") val imageTags: Map<String, String> = emptyMap(),
)
