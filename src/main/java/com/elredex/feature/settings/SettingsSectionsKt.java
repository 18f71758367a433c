/*
 * Holds the fixed set of setting keys treated as standalone: theme, source list, profile list and
 * expert mode.
 */
package com.elredex.feature.settings;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class SettingsSectionsKt {
    public static final Set<SettingKey> STANDALONE_KEYS = ArraysKt.toSet(new SettingKey[]{SettingKey.THEME, SettingKey.SOURCE_LIST, SettingKey.PROFILE_LIST, SettingKey.EXPERT_MODE});
}
