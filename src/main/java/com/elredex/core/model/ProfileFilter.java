package com.elredex.core.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptySet;

// Profile-aware visibility policy as pure functions:
// * a kids profile hides categories the user excluded (hiddenCategoryIds);
// * a non-kids profile sees everything;
// * switching OUT of a kids profile into a different non-kids profile is
// PIN-gated (switchRequiresPin);
// * a locked category is always hidden under a kids profile (visibleCategories).
public final class ProfileFilter {
    public static final ProfileFilter INSTANCE = new ProfileFilter();

    private ProfileFilter() {}

    public final Set<Long> hiddenCategoryIds(Set<Long> excludedCategoryIds, Profile activeProfile) {
        // No active profile counts as non-kids, so nothing is hidden.
        return activeProfile != null && activeProfile.isKids()
            ? excludedCategoryIds
            : (Set<Long>) (Set) EmptySet.INSTANCE;
    }

    /**
     * Upstream hiding without the adult flag applies the exclusions for every profile, kids or
     * not. Otherwise the profile rule decides.
     */
    public final Set<Long> hiddenCategoryIds(Set<Long> excludedCategoryIds, Profile activeProfile,
                                             boolean hideSomeUpstream, boolean hideAdult) {
        return hideSomeUpstream && !hideAdult
            ? excludedCategoryIds
            : hiddenCategoryIds(excludedCategoryIds, activeProfile);
    }

    public final boolean isBlocked(Long categoryId, Set<Long> excludedCategoryIds, Profile activeProfile) {
        // A null category id is never blocked.
        return categoryId != null
            && hiddenCategoryIds(excludedCategoryIds, activeProfile).contains(categoryId);
    }

    /**
     * target must be non-null when the active profile is kids. Kids-to-kids, same-profile and
     * no-active-profile switches need no PIN.
     */
    public final boolean switchRequiresPin(Profile activeProfile, Profile target) {
        return activeProfile != null
            && activeProfile.isKids()
            && activeProfile.getId() != target.getId()
            && !target.isKids();
    }

    // Under a kids profile, locked categories are dropped; otherwise the list
    // is returned as is.
    public final List<Category> visibleCategories(List<Category> all, Profile activeProfile) {
        if (activeProfile != null && activeProfile.isKids()) {
            List<Category> visible = new ArrayList<>();
            Iterator<Category> iterator = all.iterator();
            while (iterator.hasNext()) {
                Category category = iterator.next();
                if (!category.isLocked()) {
                    visible.add(category);
                }
            }
            return visible;
        }
        return all;
    }
}
