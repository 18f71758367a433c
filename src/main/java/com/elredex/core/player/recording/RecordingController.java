package com.elredex.core.player.recording;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Steuert Aufnahmen: hält die laufenden Aufnahmen als Flow und stoppt sie über den [RecordingService].
 */
public final class RecordingController {

    public final MutableStateFlow<Map<Long, String>> _active;
    public final StateFlow<Map<Long, String>> active;
    public final Context context;

    public RecordingController(Context context) {
        this.context = context;
        // Starts as an empty map. active is a read-only view of the same state.
        this._active = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
        this.active = FlowKt.asStateFlow(this._active);
    }

    public final void stop(String aufnahmeId) {
        Context context = this.context;
        // Nothing is removed from _active here. The service receives the STOP action, with the id
        // under the extra "id".
        Intent intent = new Intent(context, RecordingService.class).setAction("com.elredex.recording.STOP");
        Intent stopIntent = intent.putExtra("id", aufnahmeId);
        context.startService(stopIntent);
    }
}
