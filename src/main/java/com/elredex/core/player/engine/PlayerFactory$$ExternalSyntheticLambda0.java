/*
 * Wraps Media3's decoder query for each MIME type. Video types are either cut down to
 * hardware-accelerated decoders or reordered so software decoders come first. All other types, and
 * video when neither flag is set, get the library's list back unchanged. hardwareOnly is checked
 * first, so it wins when both flags are true.
 */
package com.elredex.core.player.engine;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Codec selector that, for video, either keeps only hardware decoders or reorders
 * the decoders by the software preference.
 */
public final class PlayerFactory$$ExternalSyntheticLambda0 implements MediaCodecSelector {
    public final boolean hardwareOnly;
    public final boolean softwarePreferred;

    public PlayerFactory$$ExternalSyntheticLambda0(boolean hardwareOnly, boolean softwarePreferred) {
        this.hardwareOnly = hardwareOnly;
        this.softwarePreferred = softwarePreferred;
    }

    @Override
    public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        List decoderInfos = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        // The prefix test is case-sensitive, so a type such as "VIDEO/avc" gets the list
        // unchanged.
        if (StringsKt.startsWith(mimeType, "video/", false)) {
            if (this.hardwareOnly) {
                // The result is empty when the device reports no hardware decoder for the type,
                // and it is returned empty.
                ArrayList hardwareDecoders = new ArrayList();
                Iterator iterator = decoderInfos.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    MediaCodecInfo info = (MediaCodecInfo) item;
                    if (info.hardwareAccelerated) {
                        hardwareDecoders.add(item);
                    }
                }
                return hardwareDecoders;
            }
            if (this.softwarePreferred) {
                // Software decoders (not hardware accelerated) sort first.
                Comparator<MediaCodecInfo> selector = Comparator.comparing(info -> info.hardwareAccelerated);
                // sortedWith returns a new list with a stable sort, so decoders keep their
                // reported order within each group; for example, [hw A, sw B, hw C] becomes [sw B,
                // hw A, hw C].
                return CollectionsKt.sortedWith(decoderInfos, selector);
            }
        }
        // The library's list is returned as is.
        return decoderInfos;
    }
}
