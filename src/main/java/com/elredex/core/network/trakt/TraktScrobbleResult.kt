/*
 * Public scrobble outcome with id, action and progress, each nullable.
 */
package com.elredex.core.network.trakt

data class TraktScrobbleResult(
    val id: Long?,
    val action: String?,
    val progress: Double?,
)
