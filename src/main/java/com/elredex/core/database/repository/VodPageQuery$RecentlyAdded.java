/*
 * A VodPageQuery case for recently added items of one ContentKind, leaving out a set of excluded
 * category ids. Equals, hashCode and toString all read both fields, so instances can act as keys
 * in hash-based collections.
 */
package com.elredex.core.database.repository;

import com.elredex.core.model.ContentKind;

import java.util.LinkedHashSet;

public final class VodPageQuery$RecentlyAdded implements VodPageQuery {
    public final LinkedHashSet excludedCategoryIds;
    public final ContentKind kind;

    public VodPageQuery$RecentlyAdded(ContentKind kind, LinkedHashSet excludedCategoryIds) {
        // Calling getClass throws NullPointerException for a null kind, so kind is never null. The
        // set gets no such check and is stored as the caller's own object, so later changes to it
        // alter equality and hashing.
        kind.getClass();
        this.kind = kind;
        this.excludedCategoryIds = excludedCategoryIds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VodPageQuery$RecentlyAdded) {
                VodPageQuery$RecentlyAdded recentlyAdded = (VodPageQuery$RecentlyAdded) other;
                ContentKind contentKind = this.kind;
                if (contentKind == recentlyAdded.kind) {
                    // LinkedHashSet compares by set contents, so {1, 2} equals {2, 1} whatever the
                    // insertion order.
                    return this.excludedCategoryIds.equals(recentlyAdded.excludedCategoryIds);
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The int sum wraps on overflow. It stays consistent with equals because a set's hashCode
        // also ignores order.
        return this.excludedCategoryIds.hashCode() + (this.kind.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "RecentlyAdded(kind=" + this.kind + ", excludedCategoryIds=" + this.excludedCategoryIds + ")";
    }
}
