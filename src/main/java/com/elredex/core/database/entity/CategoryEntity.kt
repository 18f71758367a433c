/*
 * Defines the categories table. Each row is tied to a source, and deleting that source also
 * deletes its categories. The unique index on sourceId, kind and remoteId allows only one row per
 * remote category within a source and kind.
 */
package com.elredex.core.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.elredex.core.model.ContentKind

/**
 * Gruppe innerhalb einer Quelle. Die Kategorie kann vom Nutzer umbenannt,
 * umsortiert, gesperrt oder ausgeblendet werden.
 */
@Entity(
  tableName = "categories",
  foreignKeys = [
    ForeignKey(
      entity = SourceEntity::class,
      parentColumns = ["id"],
      childColumns = ["sourceId"],
      onDelete = ForeignKey.CASCADE,
    ),
  ],
  indices = [
    Index("sourceId"),
    Index(value = ["sourceId", "kind", "remoteId"], unique = true),
  ],
)
/**
 * An id of 0 leaves the key unset so Room assigns one on insert. The custom fields use null or
 * false to mean the user has not overridden anything.
 */
public data class CategoryEntity(
  @PrimaryKey(autoGenerate = true) val id: Long = 0,
  val sourceId: Long,
  val remoteId: String,
  val name: String,
  val kind: ContentKind,
  val remoteOrder: Int = 0,
  val syncToken: Long = 0,
  // --- Benutzer-Anpassungen ---
  val customName: String? = null,
  val customSortOrder: Int? = null,
  val isHidden: Boolean = false,
  val isLocked: Boolean = false,
)
