/*
 * Builds one ExoPlayer from PlayerSettings and an optional SlotPlan. It creates the audio
 * processors and picks the decoder policy. It then sets track limits, buffer sizes, a cache-backed
 * data source chain with URL resolution, and a reconnect error policy. A null plan means a single
 * standalone player. A plan can cap video size and bitrate, and it turns tunneling off and limits
 * audio focus to slot 0. The result bundles the player with the objects that callers adjust after
 * it is built.
 */
package com.elredex.core.player.engine;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.ResolvingDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.elredex.core.model.ChannelLayout;
import com.elredex.core.model.DecoderMode;
import com.elredex.core.model.PlayerSettings;
import com.elredex.core.player.audio.AudioDelayProcessor;
import com.elredex.core.player.audio.DownmixProcessor;
import com.elredex.core.player.audio.DynamicRangeCompressor;
import com.elredex.core.player.audio.LoudnessNormalizer;
import com.elredex.core.player.download.OfflineDownloadManager;
import com.elredex.core.player.multiview.DecoderPreference;
import com.elredex.core.player.multiview.SlotPlan;
import com.elredex.core.player.network.SchemeRoutingDataSource;
import com.elredex.core.player.reconnect.SmartReconnectLoadErrorPolicy;
import com.elredex.core.player.text.SubtitleOffset;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import okhttp3.OkHttpClient;

/**
 * The context, HTTP client and download manager are shared by every build call; all other objects
 * are new for each player.
 */
public final class PlayerFactory {
    public final Context context;
    public final OkHttpClient okHttpClient;
    public final OfflineDownloadManager downloads;

    public PlayerFactory(Context context, OkHttpClient okHttpClient, OfflineDownloadManager offlineDownloadManager) {
        // getClass() throws on null, so the client and the download manager must be non-null; the
        // context is not checked.
        okHttpClient.getClass();
        offlineDownloadManager.getClass();
        this.context = context;
        this.okHttpClient = okHttpClient;
        this.downloads = offlineDownloadManager;
    }

    /**
     * playerSettings must be non-null; function0 goes only to the reconnect policy, and str and
     * str2 go only to SwitchableHttpDataSourceFactory.
     */
    public final Built build(PlayerSettings playerSettings, Function0 function0, SlotPlan slotPlan, String str, String str2) {
        playerSettings.getClass();
        AudioDelayProcessor audioDelayProcessor = new AudioDelayProcessor();
        // Clamps the delay to between -2000 and 2000 ms; for example, 3500 becomes 2000 and -2500
        // becomes -2000.
        audioDelayProcessor.targetDelayMs = RangesKt.coerceIn(playerSettings.getAudioDelayMs(), -2000, 2000);
        DynamicRangeCompressor dynamicRangeCompressor = new DynamicRangeCompressor();
        dynamicRangeCompressor.enabled = playerSettings.getNightMode();
        LoudnessNormalizer loudnessNormalizer = new LoudnessNormalizer();
        loudnessNormalizer.enabled = playerSettings.getLoudnessNormalization();
        loudnessNormalizer.apply();
        loudnessNormalizer.dialogBoost = playerSettings.getDialogBoost();
        loudnessNormalizer.apply();
        DownmixProcessor downmixProcessor = new DownmixProcessor();
        // Downmix is on only for the STEREO layout and off for every other layout.
        downmixProcessor.enabled = playerSettings.getChannelLayout() == ChannelLayout.STEREO;
        DecoderPreference decoder = slotPlan != null ? slotPlan.decoder : null;
        DecoderPreference decoderPreference = DecoderPreference.SOFTWARE;
        // Software is preferred when either the slot plan or the settings ask for it.
        boolean softwarePreferred = decoder == decoderPreference || playerSettings.getDecoderMode() == DecoderMode.SOFTWARE_PREFERRED;
        // A slot that asks for software overrides HARDWARE_ONLY; for example, HARDWARE_ONLY with
        // slot decoder SOFTWARE gives softwarePreferred true and hardwareOnly false, so the
        // selector reorders instead of filtering.
        boolean hardwareOnly = (slotPlan != null ? slotPlan.decoder : null) != decoderPreference && playerSettings.getDecoderMode() == DecoderMode.HARDWARE_ONLY;
        SubtitleOffset connectionPool = new SubtitleOffset();
        Context context = this.context;
        // The audio chain runs downmix, then delay, then compression.
        PlayerRenderersFactory renderersFactory = new PlayerRenderersFactory(context, connectionPool, () -> new AudioProcessor[]{downmixProcessor, audioDelayProcessor, dynamicRangeCompressor});
        // In hardware-only mode the renderers may not fall back to another decoder when the chosen
        // one fails to initialize.
        renderersFactory.setEnableDecoderFallback(!hardwareOnly);
        renderersFactory.setEnableAudioFloatOutput(true);
        renderersFactory.setMediaCodecSelector(new PlayerFactory$$ExternalSyntheticLambda0(hardwareOnly, softwarePreferred));
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(context);
        DefaultTrackSelector.Parameters.Builder builderBuildUponParameters = defaultTrackSelector.buildUponParameters();
        // Tunneling is possible only without a slot plan, so a player in a slot never tunnels even
        // if the settings enable it.
        builderBuildUponParameters.setTunnelingEnabled(playerSettings.getTunneling() && slotPlan == null);
        String preferredAudioLanguage = playerSettings.getPreferredAudioLanguage();
        // A null language becomes an empty array, which clears any preferred audio language
        // instead of passing null.
        if (preferredAudioLanguage == null) {
            builderBuildUponParameters.setPreferredAudioLanguages(new String[0]);
        } else {
            builderBuildUponParameters.setPreferredAudioLanguages(new String[]{preferredAudioLanguage});
        }
        TrackPreferencesKt.applyTextAndChannelPreferences(builderBuildUponParameters, playerSettings);
        // Limits apply only when the plan caps height or bitrate; MAX_VALUE for both means no cap.
        // Width stays unlimited, and exceeding is allowed so that a track still plays when none
        // fits the caps.
        if (slotPlan != null && (slotPlan.maxVideoHeight != Integer.MAX_VALUE || slotPlan.maxVideoBitrate != Integer.MAX_VALUE)) {
            builderBuildUponParameters.setMaxVideoSize(Integer.MAX_VALUE, slotPlan.maxVideoHeight);
            builderBuildUponParameters.setMaxVideoBitrate(slotPlan.maxVideoBitrate);
            builderBuildUponParameters.setExceedVideoConstraintsIfNecessary(true);
        }
        defaultTrackSelector.setParameters(builderBuildUponParameters.build());
        int minBufferMs = playerSettings.getMinBufferMs();
        int maxBufferMs = playerSettings.getMaxBufferMs();
        int minBufferMs2 = playerSettings.getMinBufferMs();
        // Raises max to min when the settings give a smaller max; for example, min 15000 and max
        // 10000 give 15000 for both.
        if (maxBufferMs < minBufferMs2) {
            maxBufferMs = minBufferMs2;
        }
        // setBufferDurationsMs throws unless minBufferMs is at least 2000, because it must cover
        // both the 1000 and the 2000 playback thresholds.
        DefaultLoadControl defaultLoadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(minBufferMs, maxBufferMs, 1000, 2000).build();
        // Returned in Built as httpHeaders; this is the only place str and str2 are used.
        SwitchableHttpDataSourceFactory switchableHttpDataSourceFactory = new SwitchableHttpDataSourceFactory(this.okHttpClient, str, str2);
        // udp:// and rtp:// go to the UDP source, everything else through the default source.
        DataSource.Factory defaultFactory = new DefaultDataSource.Factory(this.context, switchableHttpDataSourceFactory);
        // Each source this creates is a new SchemeRoutingDataSource around the shared default
        // factory.
        DataSource.Factory upstreamFactory = () -> new SchemeRoutingDataSource(defaultFactory);
        CacheDataSource.Factory factory = new CacheDataSource.Factory();
        // Reads go through the download cache, so downloaded media can play from it.
        factory.setCache(this.downloads.getCache());
        // PlaceholderUrlResolver may rewrite each DataSpec, using the downloads' content resolver,
        // before the upstream source opens it.
        factory.setUpstreamDataSourceFactory(new ResolvingDataSource.Factory(upstreamFactory, new PlaceholderUrlResolver(this.downloads.getContentResolver())));
        // A null write sink makes this cache read-only for playback, so streamed data is not
        // stored.
        factory.setCacheWriteDataSinkFactory(null);
        factory.setFlags(2);
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(factory, defaultExtractorsFactory);
        int maxReconnectAttempts = playerSettings.getMaxReconnectAttempts();
        // A setting below 1 becomes 1 and is then doubled by the shift; for example, 0 gives 2 and
        // 5 gives 10.
        defaultMediaSourceFactory.setLoadErrorHandlingPolicy(new SmartReconnectLoadErrorPolicy(function0, (maxReconnectAttempts < 1 ? 1 : maxReconnectAttempts) << 1));
        ExoPlayer.Builder builder2 = new ExoPlayer.Builder(this.context, renderersFactory);
        builder2.setTrackSelector(defaultTrackSelector);
        builder2.setLoadControl(defaultLoadControl);
        builder2.setMediaSourceFactory(defaultMediaSourceFactory);
        // Movie content with media usage.
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(3).setUsage(1).build();
        // Only a standalone player or slot 0 lets ExoPlayer handle audio focus, so several slots
        // do not take focus from one another.
        boolean handlesAudioFocus = slotPlan == null || slotPlan.slot == 0;
        builder2.setAudioAttributes(audioAttributes, handlesAudioFocus);
        // Playback pauses when the audio output becomes noisy, for example when headphones are
        // unplugged.
        builder2.setHandleAudioBecomingNoisy(true);
        // Wake mode 2 is WAKE_MODE_NETWORK.
        builder2.setWakeMode(2);
        long seekIncrementMs = playerSettings.getSeekIncrementMs();
        // The seek increment must be positive or the builder throws. It is read once for each
        // seek direction.
        builder2.setSeekBackIncrementMs(seekIncrementMs);
        long seekIncrementMs2 = playerSettings.getSeekIncrementMs();
        builder2.setSeekForwardIncrementMs(seekIncrementMs2);
        // Returns the player together with the objects that are adjusted after build. The
        // subtitle offset is the same instance given to renderersFactory.
        return new Built(builder2.build(), defaultTrackSelector, audioDelayProcessor, dynamicRangeCompressor, loudnessNormalizer, switchableHttpDataSourceFactory, downmixProcessor, connectionPool);
    }

    /**
     * Bundles the built player with the objects callers change afterwards: track parameters, audio
     * processors, HTTP headers and subtitle offset.
     */
    public static final class Built {
        public final ExoPlayer player;
        public final DefaultTrackSelector trackSelector;
        public final AudioDelayProcessor audioDelay;
        public final DynamicRangeCompressor compressor;
        public final LoudnessNormalizer loudness;
        public final SwitchableHttpDataSourceFactory httpHeaders;
        public final DownmixProcessor downmix;
        /**
         * Holds the same SubtitleOffset instance that build passes to renderersFactory.
         */
        public final SubtitleOffset subtitleOffset;

        public Built(ExoPlayer exoPlayerImpl, DefaultTrackSelector defaultTrackSelector, AudioDelayProcessor audioDelayProcessor, DynamicRangeCompressor dynamicRangeCompressor, LoudnessNormalizer loudnessNormalizer, SwitchableHttpDataSourceFactory switchableHttpDataSourceFactory, DownmixProcessor downmixProcessor, SubtitleOffset connectionPool) {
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
            if (!(obj instanceof Built)) {
                return false;
            }
            Built built = (Built) obj;
            // Fields are compared by reference, so two Built objects are equal only when they wrap
            // the very same objects.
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
            // Folds each field's hash with factor 31, starting with player; a null field makes
            // this throw.
            return this.subtitleOffset.hashCode() + ((this.downmix.hashCode() + ((this.httpHeaders.hashCode() + ((this.loudness.hashCode() + ((this.compressor.hashCode() + ((this.audioDelay.hashCode() + ((this.trackSelector.hashCode() + (this.player.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
        }

        @Override
        public final String toString() {
            return "Built(player=" + this.player + ", trackSelector=" + this.trackSelector + ", audioDelay=" + this.audioDelay + ", compressor=" + this.compressor + ", loudness=" + this.loudness + ", httpHeaders=" + this.httpHeaders + ", downmix=" + this.downmix + ", subtitleOffset=" + this.subtitleOffset + ")";
        }
    }
}
