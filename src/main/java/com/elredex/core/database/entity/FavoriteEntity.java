package com.elredex.core.database.entity;

/**
 * Favorite row tying a channel to a profile at a sort position. All three fields take part in
 * equals and hashCode.
 */
public final class FavoriteEntity {
    public final long channelId;
    public final long profileId;
    public final int sortOrder;

    /**
     * Arguments come as sortOrder, profileId, channelId, which is not the field order.
     */
    public FavoriteEntity(int sortOrder, long profileId, long channelId) {
        super();
        this.profileId = profileId;
        this.channelId = channelId;
        this.sortOrder = sortOrder;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof FavoriteEntity)) {
            return false;
        }
        FavoriteEntity entity = (FavoriteEntity) other;
        if(this.profileId != entity.profileId) {
            return false;
        }
        if(this.channelId != entity.channelId) {
            return false;
        }
        if(this.sortOrder != entity.sortOrder) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: sortOrder 1, profileId 2, channelId 3 gives (2*31+3)*31+1 = 2016.
        return Integer.hashCode(this.sortOrder) + ((Long.hashCode(this.profileId) * 0x1F + Long.hashCode(this.channelId)) * 0x1F);
    }

    @Override
    public String toString() {
        return "FavoriteEntity(profileId=" + this.profileId + ", channelId=" + this.channelId + ", sortOrder=" + this.sortOrder + ")";
    }
}
