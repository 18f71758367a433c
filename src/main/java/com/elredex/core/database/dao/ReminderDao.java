package com.elredex.core.database.dao;

import com.elredex.core.database.entity.ReminderEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Time arrives as a caller-supplied now, so deleteOlderThan and observeUpcoming cut off by the
 * caller's clock.
 */
public interface ReminderDao {
    Object insert(ReminderEntity reminder, Continuation<? super Long> continuation);
    Object getByProgram(long programId, Continuation<? super ReminderEntity> continuation);
    Object deleteByProgram(long programId, Continuation<? super Unit> continuation);
    Object deleteOlderThan(long now, Continuation<? super Unit> continuation);
    Flow observeProgramIds();
    Flow observeUpcoming(long now);
}
