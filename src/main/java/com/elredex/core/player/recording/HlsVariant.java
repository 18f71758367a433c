package com.elredex.core.player.recording;

/**
 * Eine HLS-Variante (Master-Playlist-Eintrag).
 */
public final class HlsVariant {

    public final String uri;
    public final long bandwidth;

    public HlsVariant(String uri, long bandwidth) {
        this.uri = uri;
        this.bandwidth = bandwidth;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HlsVariant) {
                HlsVariant variant = (HlsVariant)other;
                // Equal only when both uri and bandwidth match. uri must be non-null because
                // equals and hashCode dereference it.
                if (uri.equals(variant.uri) && variant.bandwidth == bandwidth) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 31 times the uri hash plus the bandwidth hash, over the same fields as equals.
        return Long.hashCode(bandwidth) + uri.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "HlsVariant(uri=" + uri + ", bandwidth=" + bandwidth + ")";
    }
}
