package com.elredex.core.player.recording;

import android.content.Context;
import android.content.Intent;

import kotlin.collections.EmptyMap;

import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Steuert Aufnahmen: hält die laufenden Aufnahmen als Flow und stoppt sie über den [RecordingService].
 */
public final class RecordingController {

    public final StateFlowImpl _active;
    public final ReadonlyStateFlow active;
    public final Context context;

    public RecordingController(Context context) {
        this.context = context;
        // Starts as an empty map. active is a read-only view of the same state.
        this._active = StateFlowKt.MutableStateFlow(EmptyMap.INSTANCE);
        this.active = StateFlowKt.asStateFlow(this._active);
    }

    public final void stop(String aufnahmeId) {
        int clinit = RecordingService.$r8$clinit;
        Context context = this.context;
        // Nothing is removed from _active here. The service receives the STOP action, with the id
        // under the extra "id".
        Intent intent = new Intent(context, RecordingService.class).setAction("com.elredex.recording.STOP");
        Intent stopIntent = intent.putExtra("id", aufnahmeId);
        context.startService(stopIntent);
    }
}
