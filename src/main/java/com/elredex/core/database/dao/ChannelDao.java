package com.elredex.core.database.dao;

import com.elredex.core.database.entity.ChannelEntity;
import com.elredex.core.database.entity.ChannelImport;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Methods taking a Continuation return either their result or the coroutine suspension marker.
 * Methods returning Flow take no Continuation.
 */
public interface ChannelDao {
    Flow observeVisible();

    Flow observeByCategory(long categoryId);

    Flow observeById(long id);

    Object getById(long id, Continuation<? super ChannelEntity> continuation);

    /**
     * Both lookups take a list of keys and return a list of entities. Ids are longs here, while
     * EPG ids are strings.
     */
    Object getByIds(List<Long> ids, Continuation<? super List<ChannelEntity>> continuation);

    Object getByEpgIds(List<String> epgIds, Continuation<? super List<ChannelEntity>> continuation);

    Object upsertImports(List<ChannelImport> imports, Continuation<? super Unit> continuation);

    Object setHidden(long id, boolean hidden, Continuation<? super Unit> continuation);

    Object countBySource(long sourceId, Continuation<? super Integer> continuation);

    Object deleteStale(long sourceId, long before, Continuation<? super Integer> continuation);

    Object epgIdsForSource(long sourceId, Continuation<? super List<String>> continuation);

    /**
     * excludeKey is a string, while firstId and secondId are longs. limit caps the size of the
     * returned list.
     */
    Object alternativesFor(String excludeKey, long firstId, long secondId, int limit, Continuation<? super List<ChannelEntity>> continuation);
}
