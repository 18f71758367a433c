package com.elredex.core.data.backup

import com.elredex.core.datastore.TraktTokens
import kotlinx.serialization.Serializable

/** Trakt connection state: client id, optional secret and tokens. */
@Serializable
data class BackupTrakt(
    val clientId: String,
    val clientSecret: String? = null,
    val tokens: TraktTokens? = null,
) {
    /** Never print the client id, secret or tokens. */
    override fun toString(): String = "BackupTrakt(***)"
}
