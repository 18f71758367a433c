/*
 * A search event asking to play a past programme on a channel. It carries both ids, and two events
 * are equal only when the channel id and the programme id both match.
 */
package com.elredex.feature.search;

import com.elredex.stubs.outline.Insets$$ExternalSyntheticOutline0;

public final class SearchEvent$PlayCatchup implements SearchEvent {
    public final long channelId;
    public final long programId;

    public SearchEvent$PlayCatchup(long channelId, long programId) {
        this.channelId = channelId;
        this.programId = programId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchEvent$PlayCatchup)) {
            return false;
        }
        SearchEvent$PlayCatchup catchup = (SearchEvent$PlayCatchup) other;
        // The channel ids are compared first, so a mismatch there ends the check before the
        // programme ids are read.
        if (this.channelId != catchup.channelId) {
            return false;
        }
        return this.programId == catchup.programId;
    }

    public final int hashCode() {
        // The hash is 31 times the channel hash plus the programme hash, so the order matters:
        // channel 2 with programme 7 gives 69, but channel 7 with programme 2 gives 219.
        return Long.hashCode(this.programId) + (Long.hashCode(this.channelId) * 31);
    }

    public final String toString() {
        StringBuilder builder = Insets$$ExternalSyntheticOutline0.m(this.channelId, "PlayCatchup(channelId=", ", programId=");
        builder.append(this.programId);
        builder.append(")");
        return builder.toString();
    }
}
