/*
 * Immutable value pairing a slot number with a decoder preference and caps on video height and
 * bitrate.
 */
package com.elredex.core.player.multiview;

/** Decoder strategy for a slot. */
public final class SlotPlan {
  public final int slot;
  public final DecoderPreference decoder;
  public final int maxVideoHeight;
  public final int maxVideoBitrate;

  public SlotPlan(int slot, DecoderPreference decoder, int maxVideoHeight, int maxVideoBitrate) {
    this.slot = slot;
    this.decoder = decoder;
    this.maxVideoHeight = maxVideoHeight;
    this.maxVideoBitrate = maxVideoBitrate;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof SlotPlan)) return false;
    SlotPlan that = (SlotPlan) other;
    // decoder is compared by reference, which suffices for enum constants; all four fields decide
    // equality.
    return this.slot == that.slot &&
           this.decoder == that.decoder &&
           this.maxVideoHeight == that.maxVideoHeight &&
           this.maxVideoBitrate == that.maxVideoBitrate;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the same order as equals with a multiplier of 31; a null decoder makes
    // this throw.
    return (((((Integer.hashCode(slot) * 31) + decoder.hashCode()) * 31) + Integer.hashCode(maxVideoHeight)) * 31) + Integer.hashCode(maxVideoBitrate);
  }

  @Override
  public String toString() {
    return "SlotPlan(slot=" + slot + ", decoder=" + decoder + ", maxVideoHeight=" + maxVideoHeight + ", maxVideoBitrate=" + maxVideoBitrate + ")";
  }
}
