/*
 * Delays audio in a media3 processing chain by writing silence ahead of the input. Each queueInput
 * compares the frame count that the current target delay calls for with appliedFrames, then either
 * prepends the missing silence or drops surplus input frames. appliedFrames is the only state
 * carried between calls, and flush or reset set it to zero so that a new stream builds its delay
 * again. targetDelayMs is volatile and is read once per buffer.
 */
package com.elredex.core.player.audio;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

/**
 * Verzögert den Ton um targetDelayMs, indem Stille vor den Eingang gesetzt wird.
 * appliedFrames zählt die bereits eingefügten Stille-Frames; sinkt die Zielverzögerung,
 * werden entsprechend viele Eingangs-Frames verworfen. Unterstützt 16-Bit-PCM und Float.
 */
public final class AudioDelayProcessor extends BaseAudioProcessor {
    public static final byte[] SILENCE_BLOCK = new byte[8192];
    public long appliedFrames;
    public volatile int targetDelayMs;

    public final AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat _inputAudioFormat) {
        int enc = _inputAudioFormat.encoding;
        // Encodings 2 and 4 keep the input format; any other encoding returns NOT_SET, which
        // leaves the processor inactive.
        if (!((enc == 2 || enc == 4) ? false : true)) {
            return _inputAudioFormat;
        }
        AudioProcessor.AudioFormat UNSET = AudioProcessor.AudioFormat.NOT_SET;
        return UNSET;
    }

    public final void onFlush(AudioProcessor.StreamMetadata streamMetadata) {
        appliedFrames = 0L;
    }

    public final void onReset() {
        appliedFrames = 0L;
    }

    public final void queueInput(ByteBuffer _inputBuffer) {
        ByteBuffer byteBufferReplaceOutputBuffer;
        int i = this.inputAudioFormat.bytesPerFrame;
        if (i <= 0) {
            return;
        }
        // Fehlende (positiv) bzw. überzählige (negativ) Verzögerung in Frames
        long totalNeeded = (long) this.targetDelayMs * this.inputAudioFormat.sampleRate / 1000L - this.appliedFrames;

        // Lowering the target from 200 to 100 ms at 48 kHz gives 4800 − 9600 = −4800, so up to
        // 4800 frames are skipped here, and the rest in later buffers if this one is shorter.
        if (totalNeeded < 0) {
            int dropFrames = (int) Math.min(-totalNeeded, _inputBuffer.remaining() / i);
            _inputBuffer.position(_inputBuffer.position() + dropFrames * i);
            this.appliedFrames -= dropFrames;
        }

        int silenceBytes = 0;
        if (totalNeeded > 0) {
            // At 200 ms, 48 kHz and 4-byte stereo frames this is 9600 frames or 38400 bytes,
            // written as four full silence blocks plus one of 5632 bytes.
            silenceBytes = (int) (i * totalNeeded);
        }

        int remaining = _inputBuffer.remaining();
        if (silenceBytes != 0 || remaining != 0) {
            byteBufferReplaceOutputBuffer = replaceOutputBuffer(silenceBytes + remaining);

            if (silenceBytes > 0) {
                while (silenceBytes > 0) {
                    byteBufferReplaceOutputBuffer.put(SILENCE_BLOCK, 0, Math.min(silenceBytes, 8192));
                    silenceBytes -= 8192;
                }
                appliedFrames += totalNeeded;
            }
            byteBufferReplaceOutputBuffer.put(_inputBuffer);
            byteBufferReplaceOutputBuffer.flip();
        }

    }
}
