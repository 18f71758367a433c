/*
 * Value holder for a MIME type judged castable. Equality, hashing and the text form all derive
 * from the single mimeType string, so two results with equal strings compare equal.
 */
package com.elredex.core.cast;

public final class CastMimeResult$Supported {
    public final String mimeType;

    public CastMimeResult$Supported(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof CastMimeResult$Supported && this.mimeType.equals(((CastMimeResult$Supported) other).mimeType);
    }

    @Override
    public int hashCode() {
        // Hashing the string alone keeps hashCode consistent with equals.
        return this.mimeType.hashCode();
    }

    @Override
    public String toString() {
        return "Supported(mimeType=" + this.mimeType + ")";
    }
}
