/*
 * Lists the settings sections in a fixed order, from appearance through about.
 */
package com.elredex.feature.settings;

public enum SettingsSection {
    APPEARANCE,
    PLAYBACK,
    SUBTITLES,
    SOURCES,
    EPG_SYNC,
    PARENTAL,
    PROFILES,
    SERVICES,
    STORAGE,
    ADVANCED,
    ABOUT
}
