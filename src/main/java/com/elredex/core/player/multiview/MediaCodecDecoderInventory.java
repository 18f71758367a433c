package com.elredex.core.player.multiview;

import coil3.request.ViewTargetDisposable;

import kotlin.SynchronizedLazyImpl;

/** Cached inventory of the available MediaCodec decoders. */
public final class MediaCodecDecoderInventory {
  /** Shared process-wide inventory. */
  public static final SynchronizedLazyImpl<MediaCodecDecoderInventory> shared$delegate =
      new SynchronizedLazyImpl<>(() -> new MediaCodecDecoderInventory(), null);

  /**
   * Holds the supplier of MediaCodec infos from DecoderSupport; one per inventory, usually the
   * shared instance above.
   */
  public final ViewTargetDisposable infosCache = new ViewTargetDisposable(() -> DecoderSupport.INSTANCE.mediaCodecInfos());

  public MediaCodecDecoderInventory() {
  }
}
