package com.elredex.core.player.engine

/**
 * One failover target for a stream: a different source carrying a URL for the same stream. [label] is an
 * optional display name for the source.
 */
data class StreamAlternative(val sourceId: Long, val url: String, val label: String?)
