/*
 * Lists the device's decoders as sorted text lines, one per decoder and MIME type of the requested
 * kind (video or audio). The platform's regular codec list is read once per call, and each
 * decoder's supported types are filtered against the flag. Each kept type gets a line with the
 * codec name and a hardware tag; for video the line can also carry the maximum size and the
 * tunneling and secure features. A failing list or capability query yields fewer lines rather than
 * an exception, and no state is kept between calls.
 */
package com.elredex.feature.settings;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Range;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Best-effort codec enumeration. Failing codec queries are skipped instead of thrown. */
public final class DeviceDiagnosticsCollector {
    /**
     * Holds no state; codecLines is static, so this instance serves only as a handle.
     */
    public static final DeviceDiagnosticsCollector INSTANCE = new DeviceDiagnosticsCollector();

    private DeviceDiagnosticsCollector() {}

    /**
     * Sorted codec lines, one per decoder and supported MIME type.
     *
     * @param video {@code true} lists {@code video/} decoder MIME types; {@code false} lists {@code audio/}
     *     decoder MIME types. Encoders are skipped.
     */
    public static List<String> codecLines(boolean video) {
        MediaCodecInfo[] codecInfos;
        try {
            // REGULAR_CODECS enumerates codecs suited to regular buffer-to-buffer use; any
            // Throwable here falls back to an empty array, so the method returns an empty list.
            codecInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        } catch (Throwable e) {
            codecInfos = null;
        }
        if (codecInfos == null) {
            codecInfos = new MediaCodecInfo[0];
        }
        List<String> lines = new ArrayList<>();
        for (MediaCodecInfo info : codecInfos) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                boolean isVideoType = type.startsWith("video/");
                // A type is kept only when its video-ness equals the flag and it starts with
                // video/ or audio/; with video false, "audio/mp4a-latm" passes while "video/avc"
                // and any other prefix are skipped.
                if (isVideoType != video || !(isVideoType || type.startsWith("audio/"))) {
                    continue;
                }
                MediaCodecInfo.CodecCapabilities caps;
                try {
                    // A codec that throws for one type loses only that type's line; its other
                    // types are still listed.
                    caps = info.getCapabilitiesForType(type);
                } catch (Throwable e) {
                    caps = null;
                }
                if (caps == null) {
                    continue;
                }
                // Only the video branch reads size limits and feature flags.
                MediaCodecInfo.VideoCapabilities videoCaps = video ? caps.getVideoCapabilities() : null;
                String name = info.getName();
                boolean isHardware = info.isHardwareAccelerated();
                boolean isSoftwareOnly = info.isSoftwareOnly();
                Range<Integer> widths = videoCaps != null ? videoCaps.getSupportedWidths() : null;
                Integer maxW = widths != null ? widths.getUpper() : null;
                Range<Integer> heights = videoCaps != null ? videoCaps.getSupportedHeights() : null;
                Integer maxH = heights != null ? heights.getUpper() : null;
                boolean hasTunnel = video
                        && caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback);
                boolean hasSecure = video
                        && caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback);

                // Hardware wins over software-only, and a codec reporting neither gets the [?]
                // tag.
                String tag = isHardware ? " [HW]" : isSoftwareOnly ? " [SW]" : " [?]";
                StringBuilder builder = new StringBuilder(type);
                builder.append(": ").append(name).append(tag);
                // Emit max width x max height when known, plus tunneling/secure tags when present.
                if (maxW != null && maxH != null && maxW > 0 && maxH > 0) {
                    builder.append(" max ").append(maxW.intValue()).append('x').append(maxH.intValue());
                }
                if (hasTunnel) {
                    builder.append(" tunneling");
                }
                if (hasSecure) {
                    builder.append(" secure");
                }
                // A finished video line reads like "video/avc: some.decoder [HW] max 1920x1080
                // secure"; audio lines end after the tag, because the size values stay null and
                // both feature flags are false.
                lines.add(builder.toString());
            }
        }
        // Each line starts with its MIME type, so sorting the strings keeps lines of one type
        // together, ordered by codec name; a new sorted list is returned.
        return CollectionsKt.sorted(lines);
    }
}
