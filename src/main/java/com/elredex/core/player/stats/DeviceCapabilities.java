/*
 * Holds the set of HDR formats a display supports together with whether a Dolby Vision decoder is
 * present. Equality and hashing are based on these two values, so two separately built instances
 * describing the same device compare equal and hash alike.
 */
package com.elredex.core.player.stats;

import java.util.Set;

/**
 * The device capabilities relevant to HDR classification.
 */
public final class DeviceCapabilities {
    public final Set<HdrFormat> displayHdr;
    public final boolean dolbyVisionDecoder;

    public DeviceCapabilities(Set<HdrFormat> displayHdr, boolean dolbyVisionDecoder) {
        this.displayHdr = displayHdr;
        this.dolbyVisionDecoder = dolbyVisionDecoder;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DeviceCapabilities) {
                DeviceCapabilities capabilities = (DeviceCapabilities) o;
                // Both the set contents and the decoder flag must match; Set.equals compares
                // elements, so two different set implementations holding the same formats still
                // count as equal.
                if (displayHdr.equals(capabilities.displayHdr) && dolbyVisionDecoder == capabilities.dolbyVisionDecoder) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields with the usual multiply-by-31 scheme, consistent with equals.
        int hash = displayHdr.hashCode() * 31;
        return Boolean.hashCode(dolbyVisionDecoder) + hash;
    }

    @Override
    public final String toString() {
        return "DeviceCapabilities(displayHdr=" + displayHdr + ", dolbyVisionDecoder=" + dolbyVisionDecoder + ")";
    }
}
