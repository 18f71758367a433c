package com.elredex.core.player.engine;

import android.content.Context;

import androidx.compose.ui.platform.WeakCache;
import androidx.core.app.NotificationCompat$Action$Builder;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo$Builder;
import androidx.media3.datasource.cache.CacheDataSource$Factory;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer$Builder;
import androidx.media3.exoplayer.ExoPlayer$Builder$$ExternalSyntheticLambda0;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.hls.DefaultHlsDataSourceFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector$Parameters;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector$Parameters$Builder;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.paging.HintHandler;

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
import com.elredex.core.player.reconnect.SmartReconnectLoadErrorPolicy;
import com.elredex.feature.home.HomeScreenKt$$ExternalSyntheticLambda13;

import java.util.HashMap;

import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import okhttp3.ConnectionPool;
import okhttp3.Headers$Companion;
import okhttp3.OkHttpClient;

public final class PlayerFactory {
    public final Context context;
    public final OkHttpClient okHttpClient;
    public final OfflineDownloadManager downloads;

    public PlayerFactory(Context context, OkHttpClient okHttpClient, OfflineDownloadManager offlineDownloadManager) {
        // A null client or download manager fails here with NullPointerException. The context is
        // not checked.
        okHttpClient.getClass();
        offlineDownloadManager.getClass();
        this.context = context;
        this.okHttpClient = okHttpClient;
        this.downloads = offlineDownloadManager;
    }

    /**
     * Builds one player with its own audio processors and track selector. slotPlan is null for
     * single playback. When a plan is given, it drives the decoder choice, video caps, tunneling
     * and audio focus.
     */
    public final PlayerFactory$Built build(PlayerSettings playerSettings, Function0 function0, SlotPlan slotPlan, String str, String str2) {
        playerSettings.getClass();
        AudioDelayProcessor audioDelayProcessor = new AudioDelayProcessor();
        // The delay is clamped to ±2000 ms. For example, 3500 becomes 2000 and -2500 becomes
        // -2000.
        audioDelayProcessor.targetDelayMs = RangesKt.coerceIn(playerSettings.getAudioDelayMs(), -2000, 2000);
        DynamicRangeCompressor dynamicRangeCompressor = new DynamicRangeCompressor();
        dynamicRangeCompressor.enabled = playerSettings.getNightMode();
        LoudnessNormalizer loudnessNormalizer = new LoudnessNormalizer();
        loudnessNormalizer.enabled = playerSettings.getLoudnessNormalization();
        loudnessNormalizer.apply();
        loudnessNormalizer.dialogBoost = playerSettings.getDialogBoost();
        loudnessNormalizer.apply();
        DownmixProcessor downmixProcessor = new DownmixProcessor();
        // Downmix is on only for the STEREO layout. Every other layout leaves it off.
        downmixProcessor.enabled = playerSettings.getChannelLayout() == ChannelLayout.STEREO;
        DecoderPreference decoder = slotPlan != null ? slotPlan.decoder : null;
        DecoderPreference decoderPreference = DecoderPreference.SOFTWARE;
        // Software is preferred if either the slot plan or the user setting asks for it.
        boolean softwarePreferred = decoder == decoderPreference || playerSettings.getDecoderMode() == DecoderMode.SOFTWARE_PREFERRED;
        // A slot plan asking for SOFTWARE overrides a HARDWARE_ONLY setting. With a SOFTWARE slot
        // and HARDWARE_ONLY mode, softwarePreferred is true and hardwareOnly is false.
        boolean hardwareOnly = (slotPlan != null ? slotPlan.decoder : null) != decoderPreference && playerSettings.getDecoderMode() == DecoderMode.HARDWARE_ONLY;
        ConnectionPool connectionPool = new ConnectionPool((byte) 2);
        Context context = this.context;
        NotificationCompat$Action$Builder renderersFactory = new NotificationCompat$Action$Builder(context, connectionPool, new HomeScreenKt$$ExternalSyntheticLambda13(downmixProcessor, audioDelayProcessor, dynamicRangeCompressor, (byte) 1));
        renderersFactory.mShowsUserInterface = !hardwareOnly;
        renderersFactory.mAllowGeneratedReplies = true;
        // The two flags are never both true. softwarePreferred comes from a SOFTWARE slot or
        // SOFTWARE_PREFERRED mode, and either one makes hardwareOnly false.
        renderersFactory.mIntent = new PlayerFactory$$ExternalSyntheticLambda0(hardwareOnly, softwarePreferred);
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(context);
        DefaultTrackSelector$Parameters$Builder builderBuildUponParameters = defaultTrackSelector.buildUponParameters();
        // Tunneling is used only for single playback. Any slot plan turns it off.
        builderBuildUponParameters.tunnelingEnabled = playerSettings.getTunneling() && slotPlan == null;
        String preferredAudioLanguage = playerSettings.getPreferredAudioLanguage();
        // With no preferred language, the list is cleared instead of holding a null entry.
        if (preferredAudioLanguage == null) {
            builderBuildUponParameters.setPreferredAudioLanguages(new String[0]);
        } else {
            builderBuildUponParameters.setPreferredAudioLanguages(new String[]{preferredAudioLanguage});
        }
        Headers$Companion.applyTextAndChannelPreferences(builderBuildUponParameters, playerSettings);
        // Caps apply only when the plan limits height or bitrate. Width stays unlimited, and
        // constraints may be exceeded so that a track is still chosen when none fits.
        if (slotPlan != null && (slotPlan.maxVideoHeight != Integer.MAX_VALUE || slotPlan.maxVideoBitrate != Integer.MAX_VALUE)) {
            builderBuildUponParameters.maxVideoWidth = Integer.MAX_VALUE;
            builderBuildUponParameters.maxVideoHeight = slotPlan.maxVideoHeight;
            builderBuildUponParameters.maxVideoBitrate = slotPlan.maxVideoBitrate;
            builderBuildUponParameters.exceedVideoConstraintsIfNecessary = true;
        }
        defaultTrackSelector.setParameters(new DefaultTrackSelector$Parameters(builderBuildUponParameters));
        HashMap hashMap = new HashMap();
        hashMap.put(PlayerId.PRELOAD.name, 144179200);
        int minBufferMs = playerSettings.getMinBufferMs();
        int maxBufferMs = playerSettings.getMaxBufferMs();
        int minBufferMs2 = playerSettings.getMinBufferMs();
        // A max below min is raised to min. For example, min 30000 and max 20000 give max 30000,
        // so the max >= min check below cannot fail.
        if (maxBufferMs < minBufferMs2) {
            maxBufferMs = minBufferMs2;
        }
        // These checks throw unless minBufferMs is at least 2000, because it must cover both the
        // 1000 and the 2000 playback thresholds.
        DefaultLoadControl.assertGreaterOrEqual(1000, 0, "bufferForPlaybackMs", "0");
        DefaultLoadControl.assertGreaterOrEqual(2000, 0, "bufferForPlaybackAfterRebufferMs", "0");
        DefaultLoadControl.assertGreaterOrEqual(minBufferMs, 1000, "minBufferMs", "bufferForPlaybackMs");
        DefaultLoadControl.assertGreaterOrEqual(minBufferMs, 2000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        DefaultLoadControl.assertGreaterOrEqual(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        DeviceInfo$Builder builder = new DeviceInfo$Builder();
        DefaultLoadControl defaultLoadControl = new DefaultLoadControl(builder, minBufferMs, minBufferMs, maxBufferMs, maxBufferMs, 2000, false, hashMap);
        SwitchableHttpDataSourceFactory switchableHttpDataSourceFactory = new SwitchableHttpDataSourceFactory(this.okHttpClient, str, str2);
        WeakCache upstreamFactory = new WeakCache(this.context, switchableHttpDataSourceFactory);
        CacheDataSource$Factory factory = new CacheDataSource$Factory();
        // Playback only reads the download cache and never writes to it. Flag 2 is
        // FLAG_IGNORE_CACHE_ON_ERROR, so a cache read error falls back to upstream.
        factory.cache = (SimpleCache) this.downloads.cache$delegate.getValue();
        factory.upstreamDataSourceFactory = new WeakCache(upstreamFactory, new HintHandler(this.downloads.contentResolver), (byte) 21);
        factory.cacheIsReadOnly = true;
        factory.flags = 2;
        DefaultHlsDataSourceFactory defaultHlsDataSourceFactory = new DefaultHlsDataSourceFactory(factory);
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(defaultHlsDataSourceFactory, defaultExtractorsFactory);
        int maxReconnectAttempts = playerSettings.getMaxReconnectAttempts();
        // Attempts below 1 become 1 and are then doubled. For example, 0 or 1 gives 2, and 5 gives
        // 10.
        defaultMediaSourceFactory.setLoadErrorHandlingPolicy_2(new SmartReconnectLoadErrorPolicy(function0, (maxReconnectAttempts < 1 ? 1 : maxReconnectAttempts) << 1));
        ExoPlayer$Builder builder2 = new ExoPlayer$Builder(this.context, renderersFactory);
        // Every builder setter is guarded by checkState(!buildCalled), so setting a value after
        // build throws.
        CollectionsKt__IterablesKt.checkState(!builder2.buildCalled);
        builder2.trackSelectorSupplier = new ExoPlayer$Builder$$ExternalSyntheticLambda0(defaultTrackSelector, (byte) 1);
        CollectionsKt__IterablesKt.checkState(!builder2.buildCalled);
        builder2.loadControlSupplier = new ExoPlayer$Builder$$ExternalSyntheticLambda0(defaultLoadControl, (byte) 0);
        CollectionsKt__IterablesKt.checkState(!builder2.buildCalled);
        builder2.mediaSourceFactorySupplier = new ExoPlayer$Builder$$ExternalSyntheticLambda0(defaultMediaSourceFactory, (byte) 2);
        AudioAttributes audioAttributes = new AudioAttributes(3, 0, 1, 1, 0, false, true);
        // Only single playback or slot 0 handles audio focus, so the other slots do not take focus
        // away from it.
        boolean handlesAudioFocus = slotPlan == null || slotPlan.slot == 0;
        CollectionsKt__IterablesKt.checkState(!builder2.buildCalled);
        builder2.audioAttributes = audioAttributes;
        builder2.handleAudioFocus = handlesAudioFocus;
        CollectionsKt__IterablesKt.checkState(!builder2.buildCalled);
        builder2.handleAudioBecomingNoisy = true;
        CollectionsKt__IterablesKt.checkState(!builder2.buildCalled);
        builder2.wakeMode = 2;
        builder2.wakeModeSet = true;
        long seekIncrementMs = playerSettings.getSeekIncrementMs();
        // The seek increment must be positive or checkArgument throws. It is read once for each
        // seek direction.
        CollectionsKt__IterablesKt.checkArgument(seekIncrementMs > 0);
        CollectionsKt__IterablesKt.checkState(!builder2.buildCalled);
        builder2.seekBackIncrementMs = seekIncrementMs;
        long seekIncrementMs2 = playerSettings.getSeekIncrementMs();
        CollectionsKt__IterablesKt.checkArgument(seekIncrementMs2 > 0);
        CollectionsKt__IterablesKt.checkState(!builder2.buildCalled);
        builder2.seekForwardIncrementMs = seekIncrementMs2;
        CollectionsKt__IterablesKt.checkState(!builder2.buildCalled);
        // The builder is marked as used before the player is constructed, so it cannot build a
        // second player.
        builder2.buildCalled = true;
        // Returns the player together with the objects that are adjusted after build. The
        // connection pool is the same instance given to renderersFactory.
        return new PlayerFactory$Built(new ExoPlayerImpl(builder2), defaultTrackSelector, audioDelayProcessor, dynamicRangeCompressor, loudnessNormalizer, switchableHttpDataSourceFactory, downmixProcessor, connectionPool);
    }
}
