/*
 * Immutable value for one video track: group and track index, width, height, bitrate, and flags
 * for supported and selected. equals, hashCode and toString all cover the same seven fields in the
 * same order, so two instances are equal only when every field matches.
 */
package com.elredex.core.player.quality;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoTrackInfo {
    public final int groupIndex;
    public final int trackIndex;
    public final int width;
    public final int height;
    public final int bitrate;
    public final boolean isSupported;
    public final boolean isSelected;

    public VideoTrackInfo(int groupIndex, int trackIndex, int width, int height, int bitrate, boolean isSupported, boolean isSelected) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.isSupported = isSupported;
        this.isSelected = isSelected;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoTrackInfo)) {
            return false;
        }
        VideoTrackInfo videoTrackInfo = (VideoTrackInfo) obj;
        // isSelected takes part, so the same track before and after selection compares unequal.
        return this.groupIndex == videoTrackInfo.groupIndex && this.trackIndex == videoTrackInfo.trackIndex && this.width == videoTrackInfo.width && this.height == videoTrackInfo.height && this.bitrate == videoTrackInfo.bitrate && this.isSupported == videoTrackInfo.isSupported && this.isSelected == videoTrackInfo.isSelected;
    }

    public int hashCode() {
        // Folds h = h * 31 + next over the seven fields, wrapping on overflow; Integer.hashCode
        // returns the int itself and Boolean.hashCode gives 1231 for true and 1237 for false, so
        // groupIndex 1 and trackIndex 2 give 1 * 31 + 2 = 33 before width.
        return (((((((((((Integer.hashCode(this.groupIndex) * 31) + Integer.hashCode(this.trackIndex)) * 31) + Integer.hashCode(this.width)) * 31) + Integer.hashCode(this.height)) * 31) + Integer.hashCode(this.bitrate)) * 31) + Boolean.hashCode(this.isSupported)) * 31) + Boolean.hashCode(this.isSelected);
    }

    @NotNull
    public String toString() {
        return "VideoTrackInfo(groupIndex=" + this.groupIndex + ", trackIndex=" + this.trackIndex + ", width=" + this.width + ", height=" + this.height + ", bitrate=" + this.bitrate + ", isSupported=" + this.isSupported + ", isSelected=" + this.isSelected + ")";
    }
}
