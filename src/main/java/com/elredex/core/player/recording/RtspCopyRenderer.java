package com.elredex.core.player.recording;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.source.MediaSource;

import java.nio.ByteBuffer;

/**
 * Ein [BaseRenderer], der die gelesenen Samples nicht dekodiert, sondern unverändert an den
 * [RecordingSampleWriter] weiterreicht.
 */
public final class RtspCopyRenderer extends BaseRenderer {
    /**
     * Track type from BaseRenderer: 1 is audio, 2 is video. supportsFormat compares it with
     * MimeTypes.getTrackType.
     */
    public final byte type;
    public final RecordingSampleWriter writer;

    public boolean ended;
    public final DecoderInputBuffer buffer;
    public RtspCopyRenderer(int type, RecordingSampleWriter writer) {
        super(type);
        this.type = (byte) type;
        this.writer = writer;
        // Mode 1 is normal replacement: data is reallocated to fit larger samples.
        buffer = new DecoderInputBuffer(1, 0);
    }

    public final String getName() {
        if (this.type == 2) {
            return "RtspCopyVideo";
        }
        return "RtspCopyAudio";
    }

    public final boolean isReady() {
        // Always ready, because samples are passed on and there is no decoder output to wait for.
        return true;
    }

    public final boolean isEnded() {
        return this.ended;
    }

    /**
     * Declares the first format of the new stream; an empty array declares nothing.
     */
    public final void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) {
        Format format;
        if (formats.length == 0) {
            format = null;
        } else {
            format = formats[0];
        }

        if (format != null) {
            this.writer.declare(getIndex(), format);
        }

    }

    @Override
    public final void onPositionReset(long positionUs, boolean joining, boolean resetting) {
        // After a seek or reset, reading resumes even if the end of stream had been reached.
        this.ended = false;
    }

    public final void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        if (!this.ended) {
            // Höchstens 256 Samples pro Aufruf.
            for(int count = 0; count < 256; ++count) {
                DecoderInputBuffer buffer = this.buffer;
                buffer.clear();

                FormatHolder formatHolder = getFormatHolder();
                formatHolder.clear();

                // -5 means a format was read and -4 a sample; any other result, such as nothing
                // available, ends this call.
                int readResult = this.readSource(formatHolder, buffer, 0);
                if (readResult != -5) {
                    if (readResult != -4) {
                        return;
                    }

                    // Flag 4 is end of stream; this buffer carries no sample to write.
                    if (buffer.isEndOfStream()) {
                        this.ended = true;
                        return;
                    }

                    // Sets position 0 and the limit to the written size, so write copies exactly
                    // this sample.
                    buffer.flip();
                    ByteBuffer data = buffer.data;
                    if (data == null) {
                        return;
                    }

                    try {
                        // Flag 1 is the keyframe flag. write copies the data, so the buffer can be
                        // cleared on the next loop.
                        this.writer.write(getIndex(), data, buffer.timeUs, buffer.isKeyFrame());
                    } catch (Exception e) {
                        // Code 1000 is the unspecified error code; the failure surfaces as a
                        // renderer error.
                        throw createRendererException(e, null, false, 1000);
                    }
                } else {
                    Format format = (Format)formatHolder.format;
                    // A format read later is ignored by the writer once it has started or this
                    // index is already declared.
                    formatHolder.clear();

                    if (format != null) {
                        this.writer.declare(getIndex(), format);
                    }
                }
            }
        }
    }

    @Override
    public final int supportsFormat(Format format) {
        format.getClass();

        String mimeType = format.sampleMimeType;
        if (MimeTypes.getTrackType(mimeType) != this.type) {
            // Another track type: report unsupported type (0).
            return RendererCapabilities.create(0, 0, 0, 0);
        }

        boolean supported;
        // A null MIME type or DRM data is never handled. Unlisted codecs report unsupported
        // subtype (1), listed ones handled (4).
        if (mimeType != null && format.drmInitData == null) {
            if (this.type == 1) {
                supported = RtspRecordingFormats.audio.contains(mimeType);
            } else if (this.type == 2) {
                supported = RtspRecordingFormats.video.contains(mimeType);
            } else {
                supported = false;
            }
        } else {
            supported = false;
        }

        return supported ? RendererCapabilities.create(4, 0, 0, 0) : RendererCapabilities.create(1, 0, 0, 0);
    }
}
