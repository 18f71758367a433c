/*
 * Creates a kotlinx.serialization enum serializer each time invoke runs, choosing the enum by the
 * byte classId fixed at construction and passing its qualified name and values() array.
 */
package com.elredex.core.model;

import com.elredex.core.datastore.SyncInterval;
import com.elredex.core.datastore.ThemeMode;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumsKt;

/**
 * Merged lambda; callers create classId 12 (the SyncInterval enum serializer) and 13 (the
 * ThemeMode enum serializer).
 */
public final class Channel$$ExternalSyntheticLambda0 implements Function0<Object> {
    public final byte classId;

    public Channel$$ExternalSyntheticLambda0(byte classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        if (this.classId == 12) {
            return EnumsKt.createSimpleEnumSerializer("com.elredex.core.datastore.SyncInterval", SyncInterval.values());
        }
        // Every classId other than 12, not only 13, lands here and gets the ThemeMode serializer.
        return EnumsKt.createSimpleEnumSerializer("com.elredex.core.datastore.ThemeMode", ThemeMode.values());
    }
}
