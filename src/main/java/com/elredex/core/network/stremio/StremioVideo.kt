/*
 * Holds one video entry decoded with kotlinx.serialization; every field is nullable with a null
 * default, so a key missing from the input leaves that field null.
 */
package com.elredex.core.network.stremio

import com.elredex.core.network.json.FlexibleIntSerializer
import com.elredex.core.network.json.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * The season, episode, number and released fields are decoded with the serializers named in their
 * annotations instead of the built-in Int and String ones.
 */
@Serializable
data class StremioVideo(
    val id: String? = null,
    val title: String? = null,
    val name: String? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val season: Int? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val episode: Int? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val number: Int? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val released: String? = null,
    val thumbnail: String? = null,
    val overview: String? = null,
    val description: String? = null
)
