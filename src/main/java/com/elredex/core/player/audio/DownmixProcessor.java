/*
 * Folds 5.1 or 7.1 audio into stereo with a fixed two-row weight matrix. onConfigure builds the
 * matrix into pendingMatrix and reports a two-channel output, onFlush makes it current together
 * with the new input format, and queueInput mixes each input frame into one left and one right
 * sample. enabled is read only during configuration, so toggling it changes nothing until the next
 * configure and flush.
 */
package com.elredex.core.player.audio;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

/**
 * Downmixt 6-/8-Kanal-Audio (5.1/7.1) auf Stereo, für 16-Bit-PCM und Float.
 * Andere Kanalzahlen und Formate bleiben unberührt; ohne enabled ist der Prozessor inaktiv.
 */
public final class DownmixProcessor extends BaseAudioProcessor {
    public volatile boolean enabled;
    public float[][] matrix;
    private float[][] pendingMatrix;

    public final AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) {
        this.pendingMatrix = null;
        boolean fromEncType = ((inputAudioFormat.encoding == 2) || (inputAudioFormat.encoding == 4));
        if (!this.enabled || !fromEncType) {
            AudioProcessor.AudioFormat notSet = AudioProcessor.AudioFormat.NOT_SET;
            return notSet;
        }
        float[][] matrixV2 = null;
        int channelCount = inputAudioFormat.channelCount;
        // Indexes 0 and 1 weigh 0.5, index 2 weighs 0.3535 in both rows and index 3 nothing; with
        // 6 channels the pair 4/5 gets 0.3535, with 8 channels the pairs 4/5 and 6/7 get 0.17675
        // each.
        if (channelCount == 6 || channelCount == 8) {
            float[] left = new float[channelCount];
            float[] right = new float[channelCount];
            left[0] = 0.5f;
            right[1] = 0.5f;
            int centerIdx = 2;
            left[centerIdx] = 0.707f * 0.5f;
            right[centerIdx] = 0.707f * 0.5f;

            // Surround-Paare ab Kanal 4: linker Kanal nach links, rechter nach rechts
            float surroundWeight = (channelCount == 6 ? 0.707f : 0.3535f) * 0.5f;
            int ch = 4;
            while (ch + 1 < channelCount) {
                left[ch] = surroundWeight;
                right[ch + 1] = surroundWeight;
                ch += 2;
            }
            matrixV2 = new float[][]{left, right};
        }

        // Any channel count other than 6 or 8 leaves matrixV2 null and ends inactive.
        if (matrixV2 == null) {
            AudioProcessor.AudioFormat notSet2 = AudioProcessor.AudioFormat.NOT_SET;
            return notSet2;
        }
        this.pendingMatrix = matrixV2;
        return new AudioProcessor.AudioFormat(inputAudioFormat.sampleRate, 2, inputAudioFormat.encoding);
    }

    protected void onFlush() {
        // The new layout's matrix takes effect together with the new input format at flush.
        this.matrix = this.pendingMatrix;
    }

    public final void queueInput(ByteBuffer inputBuffer) {
        if (this.matrix != null) {
            int channelCount = this.inputAudioFormat.channelCount;
            boolean isFloat = this.inputAudioFormat.encoding == 4;
            int bps = isFloat ? 4 : 2;
            // Only whole frames are counted: with 6 channels of 16-bit audio a frame is 12 bytes,
            // and each output frame needs 4 bytes for its two channels.
            int size = (inputBuffer.limit() - inputBuffer.position()) / (bps * channelCount);
            if (size <= 0) {
                return;
            }
            ByteBuffer replaceOutputBuffer = replaceOutputBuffer((size << 1) * bps);
            float[] samples = new float[channelCount];

            for (int i = 0; i < size; i++) {
                int ch = 0;
                while (ch < channelCount) {
                    samples[ch] = isFloat ? inputBuffer.getFloat() : inputBuffer.getShort() / 32768.0f;
                    ch++;
                }

                for (int out = 0; out < 2; out++) {
                    float mix = 0.0f;
                    int in = 0;
                    while (in < channelCount) {
                        // For 16-bit 6-channel input with normalized values 0.4, 0.2 and 0.6 on
                        // indexes 0 to 2, left is 0.4×0.5 + 0.6×0.3535 = 0.4121, which becomes
                        // about 13503 after scaling by 32767 and truncation.
                        mix += samples[in] * this.matrix[out][in];
                        in++;
                    }

                    float clamped = Math.min(Math.max(mix, -1.0f), 1.0f);
                    if (isFloat) {
                        replaceOutputBuffer.putFloat(clamped);
                    } else {
                        replaceOutputBuffer.putShort((short) (clamped * 32767.0f));
                    }
                }
            }

            replaceOutputBuffer.flip();
        }
    }
}
