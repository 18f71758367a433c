/*
 * Keeps the context and the audio service it offers, and can hand the hosting activity window's
 * brightness back to the system.
 */
package com.elredex.feature.playerui.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

public final class DeviceLevels {
    public final Context context;
    public final AudioManager audioManager;

    public DeviceLevels(Context context) {
        this.context = context;
        // The audio service is looked up by name and kept only if it is an AudioManager; otherwise
        // the field stays null, so any caller must check it first.
        Object systemService = context.getSystemService("audio");
        if (systemService instanceof AudioManager) {
            audioManager = (AudioManager) systemService;
        } else {
            audioManager = null;
        }
    }

    /**
     * Hands the screen brightness back to the system setting, undoing the brightness gesture's
     * window override when the player leaves.
     */
    public final void restore() {
        Activity activity = DragGestureHandlerKt.findActivity(context);
        Window window = activity != null ? activity.getWindow() : null;
        if (window == null) {
            // With no activity or window there is no override to clear, so nothing is done.
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        // The changed copy from getAttributes takes effect only once it is set back on the window.
        window.setAttributes(attributes);
    }
}
