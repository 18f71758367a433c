/*
 * Holds one stream entry that kotlinx.serialization decodes from a JSON object. Each property goes
 * through a Flexible serializer instead of the default serializer for its type. @SerialName maps
 * snake_case keys to camelCase properties, and the class has no behaviour beyond the generated
 * data-class members.
 */
package com.elredex.core.network.xtream

import com.elredex.core.network.json.FlexibleDoubleSerializer
import com.elredex.core.network.json.FlexibleIntSerializer
import com.elredex.core.network.json.FlexibleLongSerializer
import com.elredex.core.network.json.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null instead of failing the decode. The keys tmdb and tmdb_id go into two separate
 * properties, tmdb and tmdbIdAlt, so code that needs that value has to check both.
 */
@Serializable
data class XtreamVodStream(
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
    @Serializable(with = FlexibleDoubleSerializer::class)
    val rating: Double? = null,
    @SerialName("rating_5based")
    @Serializable(with = FlexibleDoubleSerializer::class)
    val rating5Based: Double? = null,
    @Serializable(with = FlexibleLongSerializer::class)
    val added: Long? = null,
    @SerialName("category_id")
    @Serializable(with = FlexibleStringSerializer::class)
    val categoryId: String? = null,
    @SerialName("container_extension")
    @Serializable(with = FlexibleStringSerializer::class)
    val containerExtension: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val plot: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val genre: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val year: String? = null,
    @SerialName("direct_source")
    @Serializable(with = FlexibleStringSerializer::class)
    val directSource: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val tmdb: String? = null,
    @SerialName("tmdb_id")
    @Serializable(with = FlexibleStringSerializer::class)
    val tmdbIdAlt: String? = null
)
