/*
 * Immutable entry recording that an item of a given progress type was updated at a given
 * timestamp. Equality and hashing cover the type, id and timestamp together. So the same item at
 * two timestamps yields two unequal entries, and deduplicating by item needs comparing type and
 * itemId alone.
 */
package com.elredex.mobile.link;


import com.elredex.core.model.ProgressType;

public final class RecentItem {
    public final ProgressType type;
    public final long itemId;
    public final long updatedAt;

    public RecentItem(ProgressType progressType, long itemId, long updatedAt) {

        // getClass() throws NullPointerException for a null type, so a bad entry fails here, not
        // later inside hashCode or toString.
        progressType.getClass();
        this.type = progressType;
        this.itemId = itemId;
        this.updatedAt = updatedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RecentItem)) return false;

        RecentItem recentItem = (RecentItem) obj;
        if (this.type != recentItem.type) return false;

        if (this.itemId != recentItem.itemId) return false;

        return this.updatedAt == recentItem.updatedAt;
    }

    @Override
    public final int hashCode() {
        // Combines type and id hashes with multiplier 31, then adds the timestamp hash;
        // Long.hashCode XORs the high and low 32 bits of each long.
        return Long.hashCode(this.updatedAt) + (this.type.hashCode() * 31 + Long.hashCode(this.itemId)) * 31;
    }

    @Override
    public final String toString() {
        ProgressType progressType = this.type;
        long itemId = this.itemId;
        long updatedAt = this.updatedAt;
        StringBuilder sb = new StringBuilder("RecentItem(type=");
        sb.append(progressType);
        sb.append(", itemId=");
        sb.append(itemId);
        sb.append(", updatedAt=");
        sb.append(updatedAt);
        sb.append(")");
        return sb.toString();
    }
}
