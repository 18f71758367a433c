package com.elredex.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elredex.core.model.SourceType

/**
 * One configured source. [url] and [epgUrl] hold the display forms; URLs carrying credentials are
 * kept in secure storage, keyed by [id].
 */
@Entity(tableName = "sources")
public data class SourceEntity(
  @PrimaryKey(autoGenerate = true) val id: Long = 0,
  val name: String,
  val type: SourceType,
  val url: String,
  val username: String? = null,
  val epgUrl: String? = null,
  val userAgent: String? = null,
  val epgOffsetMinutes: Int = 0,
  val enabled: Boolean = true,
  val sortOrder: Int = 0,
  val lastSyncedAt: Long? = null,
  val createdAt: Long = 0,
)
