package com.elredex.core.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Favorite row tying a channel to a profile at a sort position. All three fields take part in
 * equals and hashCode. Deleting the profile or the channel deletes the row.
 */
@Entity(
  tableName = "favorites",
  primaryKeys = ["profileId", "channelId"],
  foreignKeys = [
    ForeignKey(
      entity = ProfileEntity::class,
      parentColumns = ["id"],
      childColumns = ["profileId"],
      onDelete = ForeignKey.CASCADE,
    ),
    ForeignKey(
      entity = ChannelEntity::class,
      parentColumns = ["id"],
      childColumns = ["channelId"],
      onDelete = ForeignKey.CASCADE,
    ),
  ],
  indices = [Index("channelId")],
)
public data class FavoriteEntity(
  val profileId: Long,
  val channelId: Long,
  val sortOrder: Int,
)
