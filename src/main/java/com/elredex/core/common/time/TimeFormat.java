/*
 * Formats a millisecond duration as H:MM:SS, or as M:SS when it is under an hour, using
 * root-locale digits.
 */
package com.elredex.core.common.time;

import java.util.Arrays;
import java.util.Locale;

public final class TimeFormat {
    public static final TimeFormat INSTANCE = new TimeFormat();

    public static String formatDuration(long millis) {
        // Negative input is clamped to zero and any sub-second remainder is dropped, so 3725999 ms
        // becomes 3725 s, that is 1 h 2 min 5 s, and prints as 1:02:05.
        long totalSeconds = (millis < 0 ? 0L : millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            String format = String.format(Locale.ROOT, "%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
            return format;
        } else {
            // Minutes are not padded in this branch, so 65000 ms prints as 1:05.
            String format2 = String.format(Locale.ROOT, "%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
            return format2;
        }
    }
}
