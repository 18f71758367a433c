/*
 * Declares a parser that reads a byte range and passes its results to a Consumer, with default
 * methods for legacy use and reset.
 */
package androidx.media3.extractor.text;

import androidx.media3.common.util.Consumer;
import androidx.mediarouter.media.RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda1;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList$Builder;

public interface SubtitleParser {
    int getCueReplacementBehavior();

    void parse(byte[] data, int offset, int length, SubtitleParser$OutputOptions outputOptions, Consumer output);

    /**
     * Parses data from offset for length bytes with OutputOptions.ALL, gathers each output into an
     * ImmutableList and wraps that list in a CuesWithTimingSubtitle.
     */
    default Subtitle parseToLegacySubtitle(byte[] data, int offset, int length) {
        ImmutableList$Builder builder = ImmutableList.builder();
        // Collects every parsed cue into the builder.
        parse(data, offset, length, SubtitleParser$OutputOptions.ALL, new RegisteredMediaRouteProviderWatcher$$ExternalSyntheticLambda1(builder, (byte) 2));
        // If parse emits nothing, the subtitle wraps an empty list.
        return new CuesWithTimingSubtitle(builder.build());
    }

    /**
     * A no-op by default, so implementations that need no reset logic can skip overriding it.
     */
    default void reset() {
    }
}
