package com.elredex.core.player.engine;

import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.elredex.core.player.audio.AudioDelayProcessor;
import com.elredex.core.player.audio.DownmixProcessor;
import com.elredex.core.player.audio.DynamicRangeCompressor;
import com.elredex.core.player.audio.LoudnessNormalizer;

import okhttp3.ConnectionPool;

/**
 * Holds a built player and the objects used to change its audio, tracks and HTTP source after it
 * is built.
 */
public final class PlayerFactory$Built {
    public final ExoPlayerImpl player;
    public final DefaultTrackSelector trackSelector;
    public final AudioDelayProcessor audioDelay;
    public final DynamicRangeCompressor compressor;
    public final LoudnessNormalizer loudness;
    public final SwitchableHttpDataSourceFactory httpHeaders;
    public final DownmixProcessor downmix;
    /**
     * Holds the same ConnectionPool instance that build passes to renderersFactory.
     */
    public final ConnectionPool subtitleOffset;

    public PlayerFactory$Built(ExoPlayerImpl exoPlayerImpl, DefaultTrackSelector defaultTrackSelector, AudioDelayProcessor audioDelayProcessor, DynamicRangeCompressor dynamicRangeCompressor, LoudnessNormalizer loudnessNormalizer, SwitchableHttpDataSourceFactory switchableHttpDataSourceFactory, DownmixProcessor downmixProcessor, ConnectionPool connectionPool) {
        this.player = exoPlayerImpl;
        this.trackSelector = defaultTrackSelector;
        this.audioDelay = audioDelayProcessor;
        this.compressor = dynamicRangeCompressor;
        this.loudness = loudnessNormalizer;
        this.httpHeaders = switchableHttpDataSourceFactory;
        this.downmix = downmixProcessor;
        this.subtitleOffset = connectionPool;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerFactory$Built)) {
            return false;
        }
        PlayerFactory$Built built = (PlayerFactory$Built) obj;
        // Fields are compared by reference, so two holders are equal only when they share the very
        // same objects.
        if (this.player != built.player) {
            return false;
        }
        if (this.trackSelector != built.trackSelector) {
            return false;
        }
        if (this.audioDelay != built.audioDelay) {
            return false;
        }
        if (this.compressor != built.compressor) {
            return false;
        }
        if (this.loudness != built.loudness) {
            return false;
        }
        if (this.httpHeaders != built.httpHeaders) {
            return false;
        }
        if (this.downmix != built.downmix) {
            return false;
        }
        return this.subtitleOffset == built.subtitleOffset;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination. Every field must be non-null, because the
        // constructor does not check and a null field makes this throw.
        return this.subtitleOffset.hashCode() + ((this.downmix.hashCode() + ((this.httpHeaders.hashCode() + ((this.loudness.hashCode() + ((this.compressor.hashCode() + ((this.audioDelay.hashCode() + ((this.trackSelector.hashCode() + (this.player.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Built(player=" + this.player + ", trackSelector=" + this.trackSelector + ", audioDelay=" + this.audioDelay + ", compressor=" + this.compressor + ", loudness=" + this.loudness + ", httpHeaders=" + this.httpHeaders + ", downmix=" + this.downmix + ", subtitleOffset=" + this.subtitleOffset + ")";
    }
}
