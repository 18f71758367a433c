/*
 * A search event asking to open one VOD item by its id, and vodId alone drives equals, hashCode
 * and toString.
 */
package com.elredex.feature.search;

import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

public final class SearchEvent$OpenVod implements SearchEvent {
    public final long vodId;

    public SearchEvent$OpenVod(long vodId) {
        this.vodId = vodId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchEvent$OpenVod)) {
            return false;
        }
        SearchEvent$OpenVod vod = (SearchEvent$OpenVod) other;
        return this.vodId == vod.vodId;
    }

    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones; a vodId of 5 hashes to 5.
        return Long.hashCode(this.vodId);
    }

    public final String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m(this.vodId, "OpenVod(vodId=", ")");
    }
}
