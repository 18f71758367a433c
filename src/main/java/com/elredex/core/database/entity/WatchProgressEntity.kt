package com.elredex.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.elredex.core.model.ProgressType

/**
 * Playback position of one item for one profile; a row is keyed by profileId and contentKey.
 */
@Entity(
  tableName = "watch_progress",
  primaryKeys = ["profileId", "contentKey"],
  indices = [Index(value = ["profileId", "completed", "updatedAt"])],
)
public data class WatchProgressEntity(
  val contentKey: String,
  val type: ProgressType,
  val itemId: Long,
  val title: String,
  val posterUrl: String?,
  val streamUrl: String,
  val positionMs: Long,
  val durationMs: Long,
  val updatedAt: Long,
  val completed: Boolean,
  @ColumnInfo(defaultValue = "1") val profileId: Long,
)
