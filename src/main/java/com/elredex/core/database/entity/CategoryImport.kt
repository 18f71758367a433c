package com.elredex.core.database.entity

import com.elredex.core.model.ContentKind

/**
 * Kategorie ohne die Benutzer-Anpassungen aus [CategoryEntity].
 */
public data class CategoryImport(
  val id: Long = 0,
  val sourceId: Long = 0,
  val remoteId: String,
  val name: String,
  val kind: ContentKind = ContentKind.LIVE,
  val remoteOrder: Int = 0,
  val syncToken: Long = 0,
)
