/*
 * Decodes a scrobble call's JSON body into id, action and progress values, each null when absent.
 */
package com.elredex.core.network.trakt

import com.elredex.core.network.json.FlexibleDoubleSerializer
import com.elredex.core.network.json.FlexibleLongSerializer
import kotlinx.serialization.Serializable

/**
 * Internal wire type whose three fields match the public TraktScrobbleResult.
 */
@Serializable
internal data class TraktScrobbleResponse(
    @Serializable(with = FlexibleLongSerializer::class)
    val id: Long? = null,
    val action: String? = null,
    @Serializable(with = FlexibleDoubleSerializer::class)
    val progress: Double? = null,
)
