/*
 * Disposable-effect body that asks the hosting window for a display mode whose refresh rate fits
 * the video frame rate. It keeps the current physical resolution and tries a strict tolerance
 * before a looser one. The current mode is kept when it already fits well enough. A dispose handle
 * built from the window is always returned, even when nothing was changed.
 */
package com.elredex.feature.playerui.components;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.window.AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1;

import com.elredex.core.player.display.DisplayModeInfo;

import java.util.ArrayList;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class DisplayModeMatcherEffect implements Function1 {
    public final View f$0;
    public final boolean f$1;
    public final float f$2;

    public DisplayModeMatcherEffect(View view, boolean enabled, float frameRate) {
        this.f$0 = view;
        this.f$1 = enabled;
        this.f$2 = frameRate;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        Window window;
        DisplayModeInfo bestMatch;
        View view = this.f$0;
        ((DisposableEffectScope) scope).getClass();
        Context context = view.getContext();
        context.getClass();
        // When the view's context does not lead to an Activity, window stays null and no mode
        // request is made.
        Activity activity = SetsKt.findActivity(context);
        if (activity != null) {
            window = activity.getWindow();
        } else {
            window = null;
        }
        Display display = view.getDisplay();
        // A mode is requested only when the matcher is enabled and both a window and a display
        // exist.
        if (window != null && display != null && this.f$1) {
            float frameRate = this.f$2;
            // Zero or negative frame rates are skipped, which also keeps the division at ratio
            // from dividing by zero.
            if (frameRate > 0.0f) {
                Display.Mode mode = display.getMode();
                Display.Mode[] supportedModes = display.getSupportedModes();
                supportedModes.getClass();
                // Every supported mode is copied into a DisplayModeInfo with its refresh rate, id
                // and physical size, so the matching works on plain values.
                ArrayList modes = new ArrayList(supportedModes.length);
                for (Display.Mode supportedMode : supportedModes) {
                    modes.add(new DisplayModeInfo(supportedMode.getRefreshRate(), supportedMode.getModeId(), supportedMode.getPhysicalWidth(), supportedMode.getPhysicalHeight()));
                }
                int modeId = mode.getModeId();
                int physicalWidth = mode.getPhysicalWidth();
                int physicalHeight = mode.getPhysicalHeight();
                float refreshRate = mode.getRefreshRate();
                Integer targetModeId = null;
                // Only frame rates from 10 to 121 inclusive are matched; outside that range
                // targetModeId stays null.
                if ((frameRate < 10.0f || frameRate > 121.0f) ? false : true) {
                    ArrayList sameResolution = new ArrayList();
                    for (Object candidate : modes) {
                        DisplayModeInfo info = (DisplayModeInfo) candidate;
                        // Only modes with the current physical width and height are candidates, so
                        // a switch never changes the resolution.
                        if (info.width == physicalWidth && info.height == physicalHeight) {
                            sameResolution.add(candidate);
                        }
                    }
                    // The 0.0004 tolerance is tried first, and 0.0015 only when that finds no
                    // match.
                    if (!sameResolution.isEmpty() && ((bestMatch = RangesKt.bestMatch(sameResolution, frameRate, 0.0004f)) != null || (bestMatch = RangesKt.bestMatch(sameResolution, frameRate, 0.0015f)) != null)) {
                        float ratio = refreshRate / frameRate;
                        int multiple = MathKt.roundToInt(ratio);
                        // The current mode is kept when it already runs at a whole multiple of the frame rate
                        // that is no lower than the best match's multiple.
                        if (multiple < 1 || Math.abs((ratio - MathKt.roundToInt(ratio)) / (MathKt.roundToInt(ratio) >= 1 ? MathKt.roundToInt(ratio) : 1)) > 0.0004f || MathKt.roundToInt(ratio) < MathKt.roundToInt(bestMatch.refreshRate / frameRate)) {
                            // Example: 24 fps on a 60 Hz mode gives a ratio of 2.5, which rounds
                            // to 3 with a relative error of about 0.17, so a different best match
                            // is requested. On a 120 Hz mode the ratio is 5 with error 0, so the
                            // mode is kept when the best match is 48 Hz (multiple 2).
                            if (bestMatch.id != modeId) {
                                targetModeId = Integer.valueOf(bestMatch.id);
                            }
                        }
                    }
                }
                if (targetModeId != null) {
                    int preferredModeId = targetModeId.intValue();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Changing the layout params alone has no effect until setAttributes is called
                    // with them.
                    attributes.preferredDisplayModeId = preferredModeId;
                    window.setAttributes(attributes);
                }
            }
        }
        return new AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1(window, (byte) 19);
    }
}
