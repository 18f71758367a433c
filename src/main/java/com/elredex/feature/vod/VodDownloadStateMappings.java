/*
 * Builds a table once at class load that maps DownloadState ordinals to case numbers 1 to 6, for
 * switches over download states.
 */
package com.elredex.feature.vod;

import com.elredex.core.model.DownloadState;

public abstract class VodDownloadStateMappings {
    /** Maps each DownloadState ordinal to its switch case number. */
    public static final int[] downloadStateMapping;

    static {
        // The array is sized to the enum present at runtime, so any constant not assigned below
        // keeps 0, which matches no case.
        int[] mapping = new int[DownloadState.values().length];
        // Each store has its own try, so a constant missing at runtime raises NoSuchFieldError
        // that is swallowed. Its slot stays 0 instead of failing class initialisation. For
        // example, PAUSED's slot holds 3.
        try {
            mapping[DownloadState.QUEUED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[DownloadState.DOWNLOADING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[DownloadState.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[DownloadState.COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[DownloadState.FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[DownloadState.REMOVING.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        downloadStateMapping = mapping;
    }
}
