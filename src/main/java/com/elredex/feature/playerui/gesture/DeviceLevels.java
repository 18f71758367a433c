package com.elredex.feature.playerui.gesture;

import android.content.Context;
import android.media.AudioManager;

public final class DeviceLevels {
    public final Context context;
    public final AudioManager audioManager;

    public DeviceLevels(Context context) {
        this.context = context;
        Object systemService = context.getSystemService("audio");
        // getSystemService may return null or another type, so audioManager can be null and
        // callers must check it.
        if (systemService instanceof AudioManager) {
            audioManager = (AudioManager) systemService;
        } else {
            audioManager = null;
        }
    }
}
