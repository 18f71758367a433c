package com.elredex.core.database.entity

/**
 * Connection headers stored with a channel or VOD entry; both are null when the entry has none.
 */
public data class StreamHeaders(
  val userAgent: String?,
  val referrer: String?,
)
