package com.elredex.core.data.profile;

import com.elredex.core.model.Profile;

import java.util.List;

import kotlin.text.StringsKt;

/** Profile name validation. */
public final class ProfileNames {
    public static final ProfileNames INSTANCE = new ProfileNames();
    public static final ProfileNames INSTANCE$1 = new ProfileNames();

    /**
     * Trims [raw] and caps it at 32 characters, then checks it for a profile being saved/renamed.
     * Returns null when the name is usable; [ignoreId] is the profile being renamed, if any.
     */
    public static ProfileResult validate(String raw, List<Profile> existing, Long ignoreId) {
        // Trimming comes before the cap, so "  Kids  " checks as "Kids" and a 40-character name
        // compares by its first 32.
        String name = StringsKt.take(StringsKt.trim(raw).toString(), 32);
        if (name.length() == 0) {
            return ProfileResult$InvalidName.INSTANCE;
        }
        for (Profile profile : existing) {
            // A null ignoreId checks every profile. Otherwise the renamed profile may keep its own
            // name, even with its case changed.
            if ((ignoreId == null || profile.getId() != ignoreId.longValue())
                    && name.equalsIgnoreCase(profile.getName())) {
                return ProfileResult$DuplicateName.INSTANCE;
            }
        }
        return null;
    }
}
