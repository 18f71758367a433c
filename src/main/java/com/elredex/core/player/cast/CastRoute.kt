/*
 * Describes one cast route by id and name, with an optional description.
 */
package com.elredex.core.player.cast

data class CastRoute(
    val id: String,
    val name: String,
    val description: String?
)
