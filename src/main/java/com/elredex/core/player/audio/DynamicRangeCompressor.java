/*
 * Compresses audio frame by frame in a media3 chain. queueInput takes the largest absolute sample
 * across a frame's channels, gainFor$player runs it through a one-pole envelope and a gain curve,
 * and the resulting gain is applied to every channel of that frame. onConfigure derives the
 * coefficients from the sample rate, and flush or reset put the envelope back to zero. enabled is
 * read on every buffer, so switching it needs no reconfiguration.
 */
package com.elredex.core.player.audio;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

/**
 * Dynamikkompression: Hüllkurve über den Spitzenpegel je Frame (Attack 5 ms, Release
 * 250 ms), 3:1 oberhalb von -30 dBFS, 9 dB Aufholverstärkung, Ausgang auf -1 dBFS
 * gedeckelt. Unterstützt 16-Bit-PCM und Float.
 */
public final class DynamicRangeCompressor extends BaseAudioProcessor {
    public float attackCoefficient;
    public volatile boolean enabled;
    public float envelope;
    public float releaseCoefficient;

    public final float gainFor$player(float peak) {
        float f = this.envelope;
        float coefficient = peak > f ? this.attackCoefficient : this.releaseCoefficient;
        // Rising peaks use the attack coefficient and falling ones the release coefficient, so the
        // envelope climbs quickly and decays slowly.
        float peakEnvelope = (f * coefficient) + ((1.0f - coefficient) * peak);
        this.envelope = peakEnvelope;
        float db = peakEnvelope <= 0.0f ? -100.0f : Math.max(-100.0f, (float) Math.log10(peakEnvelope) * 20.0f);

        float overDb = db - -30.0f;
        // Above -30 dB the gain drops by two thirds of the excess, so the output rises one dB per
        // three dB of input. An envelope of 0.5 (about -6 dB) gives 9 − 16 = −7 dB, a gain of
        // about 0.45, while at -40 dB the full +9 dB gives about 2.82.
        float makeupDB = 9.0f - (overDb > 0.0f ? 0.6666666f * overDb : 0.0f);

        float compDb = db + makeupDB;

        // The gain is lowered by the excess, so that level plus gain stays at -1 dB.
        if (compDb > -1.00f) {
            makeupDB -= compDb - -1.00f;
        }
        return (float) Math.pow(10.0f, makeupDB / 20.0f);
    }

    public final AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) {
        float f;
        int sampleRateHz = inputAudioFormat.sampleRate;
        boolean fromEncType = ((inputAudioFormat.encoding == 2) || (inputAudioFormat.encoding == 4));
        if (!fromEncType) {
            AudioProcessor.AudioFormat notSet = AudioProcessor.AudioFormat.NOT_SET;
            return notSet;
        }
        // At 48 kHz the attack coefficient is exp(-1/240) ≈ 0.9958 and the release coefficient is
        // exp(-1/12000) ≈ 0.99992; a non-positive rate gives 0, so the envelope then follows the
        // peak directly.
        this.attackCoefficient = sampleRateHz <= 0 ? 0.0f : (float) Math.exp((-1.0f) / (0.005f * sampleRateHz));
        if (sampleRateHz > 0) {
            f = (float) Math.exp((-1.0f) / (0.25f * sampleRateHz));
        } else {
            f = 0.0f;
        }
        this.releaseCoefficient = f;
        return inputAudioFormat;
    }

    public final void onFlush(AudioProcessor.StreamMetadata streamMetadata) {
        this.envelope = 0.0f;
    }

    public final void onReset() {
        this.envelope = 0.0f;
    }

    public final void queueInput(ByteBuffer inputBuffer) {
        float coerceIn;
        if (inputBuffer.remaining() == 0) {
            return;
        }
        ByteBuffer outputBuffer = replaceOutputBuffer(inputBuffer.remaining());
        // When disabled, the buffer is copied unchanged and the envelope is not updated, so it
        // resumes from its last value once the processor is enabled again.
        if (!this.enabled) {
            outputBuffer.put(inputBuffer);
        } else {
            int channelCount = this.inputAudioFormat.channelCount;
            boolean isShort = this.inputAudioFormat.encoding == 2;
            if (isShort) {
                int sampleBytes = channelCount << 1;
                while (inputBuffer.remaining() >= sampleBytes) {
                    int start = inputBuffer.position();

                    int ch = 0;
                    float peak = 0.0f;
                    while (ch < channelCount) {
                        // Peaks are read with absolute gets, which leave the position at the frame
                        // start for the second pass; the position moves on only after the frame
                        // has been written.
                        peak = Math.max(peak, Math.abs(inputBuffer.getShort(start + (ch << 1)) / 32768.0f));
                        ch++;
                    }

                    float gain = gainFor$player(peak);

                    int ch2 = 0;
                    while (ch2 < channelCount) {
                        float value = (inputBuffer.getShort(start + (ch2 << 1)) * gain);

                        coerceIn = Math.min(Math.max(value, -32768.0f), 32767.0f);
                        outputBuffer.putShort((short) coerceIn);
                        ch2++;
                    }
                    inputBuffer.position(start + sampleBytes);
                }
            } else {
                int channelCount2 = channelCount << 2;
                while (inputBuffer.remaining() >= channelCount2) {
                    int start2 = inputBuffer.position();

                    int ch = 0;
                    float peak = 0.0f;
                    while (ch < channelCount) {

                        peak = Math.max(peak, Math.abs(inputBuffer.getFloat(start2 + (ch << 2))));
                        ch++;
                    }

                    float gain = gainFor$player(peak);

                    int ch2 = 0;
                    while (ch2 < channelCount) {
                        float value = inputBuffer.getFloat(start2 + (ch2 << 2)) * gain;

                        outputBuffer.putFloat(Math.min(Math.max(value, -1.0f), 1.0f));
                        ch2++;
                    }
                    inputBuffer.position(start2 + channelCount2);
                }
            }
            // Bytes of an incomplete trailing frame are copied through unprocessed.
            if (inputBuffer.hasRemaining()) {
                outputBuffer.put(inputBuffer);
            }
        }

        outputBuffer.flip();
    }

}
