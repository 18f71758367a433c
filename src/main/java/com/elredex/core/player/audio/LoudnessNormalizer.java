/*
 * Keeps at most one platform AudioEffect on the audio session in sessionId, matched to the enabled
 * and dialogBoost flags. Each apply takes a snapshot of both flags, then re-enables the current
 * effect, rebuilds it, disables it or releases it. activeSessionId, activeLoudness and
 * activeDialog record what the current effect was built for. sessionId and the flags are set from
 * outside and take effect only on the next apply.
 */
package com.elredex.core.player.audio;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.DynamicsProcessing;
import android.media.audiofx.LoudnessEnhancer;

/**
 * Lautheitsnormalisierung per DynamicsProcessing (Kompressor 2:1 ab -24 dB mit +4 dB,
 * Limiter bei -1 dB); ist DynamicsProcessing nicht verfügbar, dient LoudnessEnhancer als
 * Ersatz. Optional hebt die Dialog-Anhebung das Band 1,5–4 kHz per Post-EQ um 4 dB an.
 */
public final class LoudnessNormalizer {
    public static final float[] DIALOG_BAND_CUTOFFS_HZ = {1500.0f, 4000.0f, 20000.0f};
    public boolean activeDialog;
    public boolean activeLoudness;
    private int activeSessionId;
    public volatile boolean dialogBoost;
    public AudioEffect effect;
    public volatile boolean enabled;
    public int sessionId;

    public final void apply() {
        boolean loudness = this.enabled;
        boolean dialog = this.dialogBoost;
        AudioEffect dynamicsProcessing = null;
        // A session id of 0 counts as no session, and in that case the effect is only disabled
        // further down.
        if ((loudness || dialog) && this.sessionId != 0) {
            // Reuses the effect only if the same flags and session built it. A null effect from a
            // failed build never matches, so the next call retries.
            if (this.effect != null && this.activeSessionId == this.sessionId && this.activeLoudness == loudness && this.activeDialog == dialog) {
                try {
                    AudioEffect audioEffect = this.effect;
                    if (audioEffect != null) {
                        audioEffect.setEnabled(true);
                        return;
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            }
            // The old effect is released before a new one is created.
            try {
                AudioEffect audioEffect2 = this.effect;
                if (audioEffect2 != null) {
                    audioEffect2.release();
                }
            } catch (Throwable unused2) {
            }
            this.effect = null;
            try {
                int channelCount = 2;
                // The config has two channels and no pre-EQ, one multiband-compressor band only
                // when loudness is on, three post-EQ bands only for dialog, and the limiter always
                // in use; the band indexes set below rely on these counts.
                DynamicsProcessing dynamicsProcessing2 = new DynamicsProcessing(0, this.sessionId, new DynamicsProcessing.Config.Builder(0, channelCount, false, 0, loudness, loudness ? 1 : 0, dialog, dialog ? 3 : 0, true).build());
                for (int channel = 0; channel < channelCount; channel++) {
                    if (loudness) {
                        DynamicsProcessing.MbcBand newBand = dynamicsProcessing2.getMbcBandByChannelIndex(channel, 0);
                        newBand.setEnabled(true);
                        // A single band with a 20 kHz cutoff covers the whole spectrum, which
                        // makes this one broadband compressor.
                        newBand.setCutoffFrequency(20000.0f);
                        newBand.setAttackTime(20.0f);
                        newBand.setReleaseTime(250.0f);
                        newBand.setRatio(2.0f);
                        newBand.setThreshold(-24.0f);
                        newBand.setKneeWidth(6.0f);
                        newBand.setPostGain(4.0f);
                        dynamicsProcessing2.setMbcBandByChannelIndex(channel, 0, newBand);
                    }
                    if (dialog) {
                        int band = 0;
                        for (int i = 0; i < 3; i++) {
                            float f = DIALOG_BAND_CUTOFFS_HZ[i];
                            int band2 = band + 1;
                            // The bands end at 1.5, 4 and 20 kHz; only band 1, from 1.5 to 4 kHz,
                            // gets +4 dB, and the others stay flat.
                            float gainDb = band == 1 ? 4.0f : 0.0f;
                            dynamicsProcessing2.setPostEqBandByChannelIndex(channel, band, new DynamicsProcessing.EqBand(true, f, gainDb));
                            band = band2;
                        }
                    }
                    // The limiter is set up on every channel whatever the flags, so it applies to
                    // both the loudness case and the dialog case.
                    DynamicsProcessing.Limiter limiter = dynamicsProcessing2.getLimiterByChannelIndex(channel);
                    limiter.setEnabled(true);
                    limiter.setAttackTime(1.0f);
                    limiter.setReleaseTime(60.0f);
                    limiter.setRatio(10.0f);
                    limiter.setThreshold(-1.0f);
                    limiter.setPostGain(0.0f);
                    dynamicsProcessing2.setLimiterByChannelIndex(channel, limiter);
                }
                dynamicsProcessing2.setEnabled(true);
                dynamicsProcessing = dynamicsProcessing2;
            } catch (Throwable unused3) {
            }
            // Only loudness has a fallback, so a dialog-only setup whose build failed ends with no
            // effect; the target gain of 300 millibels is +3 dB.
            if (dynamicsProcessing == null && loudness) {
                try {
                    LoudnessEnhancer loudnessEnhancer = new LoudnessEnhancer(this.sessionId);
                    loudnessEnhancer.setTargetGain(300);
                    loudnessEnhancer.setEnabled(true);
                    dynamicsProcessing = loudnessEnhancer;
                } catch (Throwable unused4) {
                    dynamicsProcessing = null;
                }
            }
            this.effect = dynamicsProcessing;
            this.activeSessionId = this.sessionId;
            this.activeLoudness = loudness;
            this.activeDialog = dialog;
            return;
        }
        try {
            AudioEffect audioEffect4 = this.effect;
            if (audioEffect4 != null) {
                audioEffect4.setEnabled(false);
            }
        } catch (Throwable unused5) {
        }
        // Reaching this point with a flag still on means the session id is 0, so the effect is
        // kept, disabled, until a later apply re-enables or replaces it; only when both flags are
        // off is it released and cleared.
        if (loudness || dialog) {
            return;
        }
        try {
            AudioEffect audioEffect5 = this.effect;
            if (audioEffect5 != null) {
                audioEffect5.release();
            }
        } catch (Throwable unused6) {
        }
        this.effect = null;
    }
}
