package com.elredex.core.player.multiview;

/** Plans decoder assignment for multiple active video slots. */
public final class MultiViewPlanner {
  public final MediaCodecDecoderInventory inventory;

  /**
   * The inventory comes from the caller rather than being created here.
   */
  public MultiViewPlanner(MediaCodecDecoderInventory inventory) {
    this.inventory = inventory;
  }
}
