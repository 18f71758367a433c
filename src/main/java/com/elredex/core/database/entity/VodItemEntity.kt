package com.elredex.core.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.elredex.core.model.ContentKind

/**
 * A movie or series of a source. Deleting the source deletes its items; deleting the category
 * keeps the item with categoryId set to null. remoteId is unique per source and kind.
 */
@Entity(
  tableName = "vod_items",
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
    Index(value = ["kind", "addedAt"]),
    Index(value = ["sourceId", "kind", "remoteId"], unique = true),
  ],
)
public data class VodItemEntity(
  @PrimaryKey(autoGenerate = true) val id: Long = 0,
  val sourceId: Long,
  val categoryId: Long? = null,
  val remoteId: String,
  val kind: ContentKind,
  val title: String,
  val plot: String? = null,
  val posterUrl: String? = null,
  val backdropUrl: String? = null,
  val year: Int? = null,
  val rating: Double? = null,
  val genre: String? = null,
  val durationSec: Long? = null,
  val streamUrl: String? = null,
  val containerExtension: String? = null,
  val addedAt: Long = 0,
  val syncToken: Long = 0,
  val imdbId: String? = null,
  val tmdbId: Long? = null,
  val userAgent: String? = null,
  val referrer: String? = null,
)
