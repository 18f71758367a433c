package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import com.elredex.core.database.entity.WatchProgressEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface WatchProgressDao {
  /**
   * Inserts, or updates the existing row with the same profileId and contentKey.
   */
  @Upsert
  @Nullable
  Object upsert(@NonNull WatchProgressEntity entry,
      @NonNull Continuation<? super Unit> $completion);

  @Query("SELECT * FROM watch_progress WHERE profileId = :profileId AND contentKey = :contentKey")
  @Nullable
  Object get(long profileId, @NonNull String contentKey,
      @NonNull Continuation<? super WatchProgressEntity> $completion);

  /**
   * Rows with updatedAt 0 never appear here; newest come first.
   */
  @Query("SELECT * FROM watch_progress WHERE profileId = :profileId AND updatedAt > 0 ORDER BY updatedAt DESC LIMIT :limit")
  @NonNull
  Flow<List<WatchProgressEntity>> observeContinueWatching(long profileId, int limit);

  @Query("DELETE FROM watch_progress WHERE profileId = :profileId AND contentKey = :contentKey")
  @Nullable
  Object delete(long profileId, @NonNull String contentKey,
      @NonNull Continuation<? super Unit> $completion);

  @Query("DELETE FROM watch_progress WHERE profileId = :profileId")
  @Nullable
  Object deleteForProfile(long profileId, @NonNull Continuation<? super Unit> $completion);

  /**
   * An empty key list yields an empty result.
   */
  @Query("SELECT * FROM watch_progress WHERE profileId = :profileId AND contentKey IN (:contentKeys)")
  @NonNull
  Flow<List<WatchProgressEntity>> observeByKeys(long profileId,
      @NonNull List<String> contentKeys);
}
