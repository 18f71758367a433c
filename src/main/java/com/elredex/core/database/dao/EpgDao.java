package com.elredex.core.database.dao;

import com.elredex.core.database.entity.EpgProgramEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Methods taking a Continuation return either their result or the suspension marker. The observe
 * methods return a Flow instead.
 */
public interface EpgDao {
    Object upsertAll(List<EpgProgramEntity> programs, Continuation<? super Unit> continuation);

    Object getById(long id, Continuation<? super EpgProgramEntity> continuation);

    /**
     * Channel ids are strings throughout this interface. getInWindow and getNowPlaying take a list
     * of ids and return programs for all of them in one call.
     */
    Object getForChannelBetween(String channelId, long from, long to, Continuation<? super List<EpgProgramEntity>> continuation);

    Flow observeUpcomingForChannel(String channelId, long from, int limit);

    Object count(Continuation<? super Integer> continuation);

    Object countBySource(long sourceId, Continuation<? super Integer> continuation);

    Object deleteStale(long sourceId, long before, Continuation<? super Integer> continuation);

    Object deleteEndedBefore(long cutoff, Continuation<? super Integer> continuation);

    Object getInWindow(List<String> channelIds, long fromMs, long toMs, Continuation<? super List<EpgProgramEntity>> continuation);

    Object getNowPlaying(List<String> channelIds, long nowMs, Continuation<? super List<EpgProgramEntity>> continuation);

    /**
     * referenceMs is passed separately from the fromMs and toMs window bounds.
     */
    Flow observeSportEvents(long fromMs, long toMs, int limit, long referenceMs);
}
