/*
 * Holds three boolean flags and turns them into an AudioOffloadSupport through build(), which
 * refuses any combination where hasLeftEyeView is false but another flag is true.
 */
package androidx.media3.extractor.mp4;

import androidx.media3.exoplayer.audio.AudioOffloadSupport;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda1;

public final class BoxParser$StriData {
    public boolean eyeViewsReversed;
    public boolean hasLeftEyeView;
    public boolean hasRightEyeView;

    public final AudioOffloadSupport build() {
        // hasLeftEyeView gates the other two flags: left false with right true returns null, while
        // all three false still builds.
        if (!this.hasLeftEyeView && (this.hasRightEyeView || this.eyeViewsReversed)) {
            _UtilJvmKt$$ExternalSyntheticLambda1.m$1("Secondary offload attribute fields are true but primary isFormatSupported is false");
            return null;
        }
        return new AudioOffloadSupport(this);
    }
}
