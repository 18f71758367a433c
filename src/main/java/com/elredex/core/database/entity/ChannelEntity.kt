/*
 * Defines the channels table. Deleting a source removes its channels, while deleting a category
 * only sets categoryId to null, so the channel is kept. The pair sourceId and remoteId is unique.
 * The epgChannelId column is indexed, but it is a plain value with no foreign key, and it is
 * matched against epg_programs by equal text.
 */
package com.elredex.core.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.elredex.core.model.CatchupType

/**
 * Ein Live-Kanal einer Quelle.
 */
@Entity(
  tableName = "channels",
  foreignKeys = [
    ForeignKey(
      entity = SourceEntity::class,
      parentColumns = ["id"],
      childColumns = ["sourceId"],
      onDelete = ForeignKey.CASCADE,
    ),
    ForeignKey(
      entity = CategoryEntity::class,
      parentColumns = ["id"],
      childColumns = ["categoryId"],
      onDelete = ForeignKey.SET_NULL,
    ),
  ],
  indices = [
    Index("sourceId"),
    Index("categoryId"),
    Index(value = ["sourceId", "number"]),
    Index("isFavorite"),
    Index("epgChannelId"),
    Index(value = ["sourceId", "remoteId"], unique = true),
  ],
)
/**
 * An id of 0 lets Room assign the key. By default, catchupType NONE comes with catchupDays 0, and
 * a nullable field such as userAgent or referrer holds no value.
 */
public data class ChannelEntity(
  @PrimaryKey(autoGenerate = true) val id: Long = 0,
  val sourceId: Long,
  val categoryId: Long? = null,
  val remoteId: String,
  val name: String,
  val number: Int? = null,
  val logoUrl: String? = null,
  val streamUrl: String,
  val epgChannelId: String? = null,
  val groupTitle: String? = null,
  val catchupType: CatchupType = CatchupType.NONE,
  val catchupDays: Int = 0,
  val catchupSource: String? = null,
  val sortOrder: Int = 0,
  val syncToken: Long = 0,
  // --- Nutzer-Markierungen ---
  val isFavorite: Boolean = false,
  val favoriteOrder: Int = 0,
  val isHidden: Boolean = false,
  // --- Verbindungs-Header ---
  val userAgent: String? = null,
  val referrer: String? = null,
)
