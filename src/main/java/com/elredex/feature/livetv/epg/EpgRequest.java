/*
 * Immutable value grouping a list of EPG id strings with a start and end time in milliseconds,
 * compared and hashed on all three fields.
 */
package com.elredex.feature.livetv.epg;

import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

import java.util.List;

public final class EpgRequest {
    public final List<String> epgIds;
    public final long startMs;
    public final long endMs;

    /**
     * The parameter order (startMs, endMs, epgIds) differs from the field order, so callers pass
     * the times first.
     */
    public EpgRequest(long startMs, long endMs, List<String> epgIds) {
        this.epgIds = epgIds;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // List equality is element by element and depends on order, so the same ids in a
            // different order make a different request.
            return (obj instanceof EpgRequest) && this.epgIds.equals(((EpgRequest) obj).epgIds) && this.startMs == ((EpgRequest) obj).startMs && this.endMs == ((EpgRequest) obj).endMs;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.endMs) + OperationKt$$ExternalSyntheticLambda0.m(this.epgIds.hashCode() * 31, 31, this.startMs);
    }

    @Override
    public final String toString() {
        return "EpgRequest(epgIds=" + this.epgIds + ", startMs=" + this.startMs + ", endMs=" + this.endMs + ")";
    }
}
