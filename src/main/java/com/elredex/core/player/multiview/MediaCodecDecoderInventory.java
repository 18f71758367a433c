/*
 * Holds the MediaCodec info list, fetched from DecoderSupport on the first get of infosCache and
 * reused afterwards; shared$delegate lazily creates a single instance for the process.
 */
package com.elredex.core.player.multiview;

import android.media.MediaCodecInfo;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Cached inventory of the available MediaCodec decoders. */
public final class MediaCodecDecoderInventory {
  /** Shared process-wide inventory. */
  public static final Lazy<MediaCodecDecoderInventory> shared$delegate =
      LazyKt.lazy(() -> new MediaCodecDecoderInventory());

  public final Supplier<List<MediaCodecInfo>> infosCache = Suppliers.memoize(() -> DecoderSupport.INSTANCE.mediaCodecInfos());


  public MediaCodecDecoderInventory() {
  }
}
