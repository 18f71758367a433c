package com.elredex.core.player.recording;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.muxer.BufferInfo;
import androidx.media3.muxer.FragmentedMp4Muxer;
import androidx.media3.muxer.MuxerException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

/**
 * Verteilt die Samples der Renderer-Kanäle auf die Spuren eines fragmentierten MP4-Muxers.
 *
 * Bis alle erwarteten Kanäle ihr [Format] gemeldet haben, werden Samples gepuffert; mehr als
 * 2 s oder 8 MiB Puffer starten den Muxer vorzeitig mit den bis dahin bekannten Spuren.
 *
 * Der erste geschriebene Zeitstempel wird zum Nullpunkt. Gibt es eine Videospur, ist das der
 * erste Video-Keyframe; Samples davor werden verworfen.
 */
public final class RecordingSampleWriter {

    public final FragmentedMp4Sink sink;
    public final LinkedHashMap formats;
    /**
     * Maps a renderer source index to its position in sink.renderOptions, which holds the muxer
     * track id. It is filled only in start().
     */
    public final HashMap sinkIndex;
    public final ArrayList pending;
    public long pendingBytes;
    public Long baseUs;
    public boolean started;
    public int expectedTracks;
    public boolean closed;

    public RecordingSampleWriter(FragmentedMp4Sink sink) {
        this.sink = sink;
        this.formats = new LinkedHashMap();
        this.sinkIndex = new HashMap();
        this.pending = new ArrayList();
        // While this stays MAX_VALUE, startIfComplete never starts the muxer, so only the 2 s / 8
        // MiB limit in write does.
        this.expectedTracks = Integer.MAX_VALUE;
    }

    /**
     * Called from write and start, which are reached through the synchronized write or declare. A
     * source without a track index is dropped.
     */
    public final void accept(RecordingSampleWriter$Pending pending) {
        Integer sinkTrack = (Integer) this.sinkIndex.get(pending.source);
        if (sinkTrack != null) {
            int trackIndex = sinkTrack;
            boolean keyFrame = pending.keyFrame;
            long timeUs = pending.timeUs;
            LinkedHashMap formats = this.formats;
            Format format = (Format) formats.get(pending.source);
            boolean video = MimeTypes.isVideo(format != null ? format.sampleMimeType : null);
            // Sets the base only once. If any known format is video, only a video keyframe may set
            // it. With no formats, or none of them video, the first sample sets it.
            if (this.baseUs == null) {
                Iterable allFormats = (Iterable) formats.values();
                noVideo: {
                    if (!((Collection) allFormats).isEmpty()) {
                        Iterator iterator = allFormats.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break noVideo;
                            }
                        } while (!MimeTypes.isVideo(((Format) iterator.next()).sampleMimeType));
                        // Mit Videospur beginnt die Aufnahme erst am ersten Video-Keyframe.
                        if (!video || !keyFrame) {
                            return;
                        }
                    }
                }

                this.baseUs = timeUs;
            }

            long baseUs = this.baseUs;
            // Earlier samples are dropped so output times are never negative. Example: base 5 000
            // 000 µs, so a sample at 5 040 000 µs is written at 40 000 µs.
            if (timeUs >= baseUs) {
                ByteBuffer data = pending.data;
                FragmentedMp4Sink sink = this.sink;
                FragmentedMp4Muxer muxer = (FragmentedMp4Muxer) ((Lazy) sink.svg).getValue();
                int trackId = ((Number) ((ArrayList) sink.renderOptions).get(trackIndex)).intValue();
                // Flag 1 marks a keyframe. The size is the remaining bytes of the copy made in
                // write.
                BufferInfo info = new BufferInfo(timeUs - baseUs, data.remaining(), keyFrame ? 1 : 0);
                try {
                    muxer.writeSampleData(trackId, data, info);
                } catch (MuxerException e) {
                    // Rethrown unchecked, because accept declares no MuxerException.
                    throw sneakyThrow(e);
                }
            }
        }
    }

    public final synchronized void declare(int source, Format format) {
        format.getClass();
        // Formats are frozen after start or close. For a source already declared, the first format
        // wins and later ones are ignored.
        if (!this.closed && !this.started && !this.formats.containsKey(source)) {
            this.formats.put(source, format);
            this.startIfComplete();
        }
    }

    /**
     * Adds one muxer track per declared format in declaration order, then replays the buffered
     * samples. Sources declared after this get no track, and their samples are dropped.
     */
    public final void start() {
        this.started = true;
        Iterator entries = this.formats.entrySet().iterator();

        while(entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            int source = ((Number)entry.getKey()).intValue();
            Format format = (Format)entry.getValue();
            FragmentedMp4Sink sink = this.sink;
            ArrayList trackIds = (ArrayList) sink.renderOptions;
            FragmentedMp4Muxer muxer = (FragmentedMp4Muxer) ((Lazy) sink.svg).getValue();
            int trackId = muxer.addTrack(format);
            trackIds.add(Integer.valueOf(trackId));
            // Stores the list position, not the track id; accept reads the id back from
            // renderOptions.
            this.sinkIndex.put(source, trackIds.size() - 1);
        }

        ArrayList pending = this.pending;
        // Replays a snapshot. pending and its byte count are reset first, and accept goes straight
        // to the muxer because started is already true.
        Iterable buffered = (Iterable)CollectionsKt.toList(pending);
        pending.clear();
        this.pendingBytes = 0L;
        Iterator iterator = buffered.iterator();

        while(iterator.hasNext()) {
            RecordingSampleWriter$Pending sample = (RecordingSampleWriter$Pending)iterator.next();
            this.accept(sample);
        }

    }

    public final void startIfComplete() {
        if (!this.started && !this.closed) {
            LinkedHashMap formats = this.formats;
            // Requires at least one format; an empty map never starts here.
            if (!formats.isEmpty() && formats.size() >= this.expectedTracks) {
                this.start();
            }
        }
    }

    public final synchronized void write(int source, ByteBuffer data, long timeUs, boolean keyFrame) {
        if (!this.closed) {
            // Samples from a source without a declared format are discarded, even before start.
            if (this.formats.containsKey(source)) {
                // Copies the remaining bytes through a duplicate, so the caller's position is
                // untouched; the renderer clears and reuses its buffer for the next sample.
                ByteBuffer copy = ByteBuffer.allocate(data.remaining());
                copy.put(data.duplicate());
                ((Buffer) copy).flip();
                RecordingSampleWriter$Pending sample = new RecordingSampleWriter$Pending(source, copy, timeUs, keyFrame);
                if (this.started) {
                    this.accept(sample);
                } else {
                    this.pending.add(sample);
                    this.pendingBytes += (long)copy.remaining();
                    // Nicht endlos auf fehlende Kanäle warten: nach mehr als 2 s oder 8 MiB Puffer starten.
                    if (timeUs - ((RecordingSampleWriter$Pending) CollectionsKt.first(this.pending)).timeUs > (long)2000000 || this.pendingBytes > (long)8388608) {
                        this.start();
                    }
                }

            }
        }
    }

    /**
     * Ends the recording: samples still buffered are written with the tracks known so far, then
     * the muxer is closed. Later formats and samples are dropped.
     */
    public final synchronized void close() {
        if (this.closed) {
            return;
        }
        if (!this.started && !this.pending.isEmpty()) {
            this.start();
        }
        this.closed = true;
        try {
            this.sink.close();
        } catch (MuxerException e) {
            throw sneakyThrow(e);
        }
    }

    // Wirft eine geprüfte Ausnahme, ohne sie zu deklarieren.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
