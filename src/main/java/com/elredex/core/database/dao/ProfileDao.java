package com.elredex.core.database.dao;

import com.elredex.core.database.entity.ProfileEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Profile ids are longs. insert returns a Long, and delete returns an Integer.
 */
public interface ProfileDao {
    Flow observeAll();

    Object getAll(Continuation<? super List<ProfileEntity>> continuation);

    Object getById(long id, Continuation<? super ProfileEntity> continuation);

    Object insert(ProfileEntity profile, Continuation<? super Long> continuation);

    Object update(long id, String name, boolean isKid, Continuation<? super Unit> continuation);

    Object delete(long id, Continuation<? super Integer> continuation);

    /**
     * Takes a profileId and is a separate call from delete, which takes the profile's own id.
     */
    Object deleteProgress(long profileId, Continuation<? super Unit> continuation);
}
