/*
 * A search event asking to play one live channel by its id, and channelId alone drives equals,
 * hashCode and toString.
 */
package com.elredex.feature.search;

import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

public final class SearchEvent$PlayChannel implements SearchEvent {
    public final long channelId;

    public SearchEvent$PlayChannel(long channelId) {
        this.channelId = channelId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchEvent$PlayChannel)) {
            return false;
        }
        SearchEvent$PlayChannel channel = (SearchEvent$PlayChannel) other;
        // Two requests for the same channel compare equal, so equals cannot tell a repeated
        // request from the first one.
        return this.channelId == channel.channelId;
    }

    public final int hashCode() {
        // Long.hashCode XORs the high and low halves: a channelId of 42 hashes to 42, and -1
        // hashes to 0.
        return Long.hashCode(this.channelId);
    }

    public final String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m(this.channelId, "PlayChannel(channelId=", ")");
    }
}
