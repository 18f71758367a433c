/*
 * Serializable holder for optional source secrets; toString masks every field so printing never
 * exposes them.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SourceCredentials(
    val password: String? = null,
    val accessToken: String? = null,
    val userId: String? = null,
) {
    // never log or toString credentials
    override fun toString() = "SourceCredentials(***)"
}
