package com.elredex.core.database.dao

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource

/**
 * Seitenweises Laden per LIMIT/OFFSET über [sourceQuery]; die Umwandlung der Zeilen
 * liefern Unterklassen.
 */
public abstract class PagingByCategorySource<Value : Any>(
  sourceQuery: RoomRawQuery,
  public val dao: VodDao_Impl,
  db: RoomDatabase,
  tables: Array<String>,
) : LimitOffsetPagingSource<Value>(sourceQuery, db, *tables)
