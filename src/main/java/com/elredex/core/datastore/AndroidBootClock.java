/*
 * Reads the device boot count from Android's global settings through the held Context, and reports
 * -1 when the value is missing or the lookup throws.
 */
package com.elredex.core.datastore;

import android.content.Context;
import android.provider.Settings;

import kotlin.Result;

public final class AndroidBootClock {
    public final Context context;

    public AndroidBootClock(Context context) {
        this.context = context;
    }

    public final int bootCount() {
        Object failure;
        try {
            // Settings.Global.getInt returns the default -1 when the setting is absent.
            failure = Settings.Global.getInt(this.context.getContentResolver(), "boot_count", -1);
        } catch (Throwable error) {
            failure = new Result.Failure(error);
        }
        // A caught Throwable becomes a Result.Failure and maps to -1; otherwise the boxed Integer
        // is unwrapped.
        return ((Number) ((failure instanceof Result.Failure) ? -1 : failure)).intValue();
    }
}
