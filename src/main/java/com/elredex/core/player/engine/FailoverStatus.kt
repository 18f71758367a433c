/*
 * Immutable value pairing an index and total with an in-progress flag.
 */
package com.elredex.core.player.engine

data class FailoverStatus(
    val index: Int,
    val total: Int,
    val inProgress: Boolean,
)
