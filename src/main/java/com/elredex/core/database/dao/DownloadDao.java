package com.elredex.core.database.dao;

import com.elredex.core.database.entity.DownloadEntity;
import com.elredex.core.model.DownloadState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Download rows are keyed by a String id. updateProgress writes the state and both byte counters
 * in one call.
 */
public interface DownloadDao {
    Object upsert(DownloadEntity download, Continuation<? super Unit> continuation);

    Flow observeAll();

    Object get(String id, Continuation<? super DownloadEntity> continuation);

    Object findByContent(String contentKey, DownloadState state, Continuation<? super DownloadEntity> continuation);

    Object updateProgress(String id, DownloadState state, long bytesDownloaded, long totalBytes, Continuation<? super Unit> continuation);

    Object delete(String id, Continuation<? super Unit> continuation);
}
