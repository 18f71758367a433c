package com.elredex.core.player.recording;

/**
 * Ein HLS-Segment: URI, Sequenznummer und Dauer.
 */
public final class HlsSegment {

    public final String uri;
    public final long sequence;
    public final double durationSec;

    public HlsSegment(String uri, long sequence, double durationSec) {
        this.uri = uri;
        this.sequence = sequence;
        this.durationSec = durationSec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HlsSegment) {
                HlsSegment segment = (HlsSegment)other;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches Double.hashCode in hashCode.
                if (uri.equals(segment.uri) && segment.sequence == sequence && Double.compare(durationSec, segment.durationSec) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Built from the same three fields that equals compares. A null uri throws here and in
        // equals.
        int combined = (uri.hashCode() * 31 + Long.hashCode(sequence)) * 31;
        return Double.hashCode(durationSec) + combined;
    }

    @Override
    public final String toString() {
        return "HlsSegment(uri=" + uri + ", sequence=" + sequence + ", durationSec=" + durationSec + ")";
    }
}
