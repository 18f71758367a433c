/*
 * Immutable value describing one video track choice: groupIndex and trackIndex locate it, width,
 * height and bitrate describe it, label is its display text and isSelected marks the active one.
 */
package com.elredex.core.player.engine;

/** A selectable video-quality level. */
public final class VideoQualityOption {
  public final int groupIndex;
  public final int trackIndex;
  public final int width;
  public final int height;
  public final int bitrate;
  public final String label;
  public final boolean isSelected;

  public VideoQualityOption(
      int groupIndex,
      int trackIndex,
      int width,
      int height,
      int bitrate,
      String label,
      boolean isSelected) {
    this.groupIndex = groupIndex;
    this.trackIndex = trackIndex;
    this.width = width;
    this.height = height;
    this.bitrate = bitrate;
    this.label = label;
    this.isSelected = isSelected;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof VideoQualityOption)) return false;
    VideoQualityOption that = (VideoQualityOption) other;
    // Every field takes part, so the same track compares unequal in its selected and unselected
    // state; a null label makes this throw.
    return this.groupIndex == that.groupIndex &&
           this.trackIndex == that.trackIndex &&
           this.width == that.width &&
           this.height == that.height &&
           this.bitrate == that.bitrate &&
           this.label.equals(that.label) &&
           this.isSelected == that.isSelected;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the same order as equals with a multiplier of 31, so equal options
    // always hash equal.
    int result = Integer.hashCode(groupIndex);
    result = result * 31 + Integer.hashCode(trackIndex);
    result = result * 31 + Integer.hashCode(width);
    result = result * 31 + Integer.hashCode(height);
    result = result * 31 + Integer.hashCode(bitrate);
    result = result * 31 + label.hashCode();
    return result * 31 + Boolean.hashCode(isSelected);
  }

  @Override
  public String toString() {
    return "VideoQualityOption(groupIndex=" + groupIndex + ", trackIndex=" + trackIndex
        + ", width=" + width + ", height=" + height + ", bitrate=" + bitrate
        + ", label=" + label + ", isSelected=" + isSelected + ")";
  }
}
