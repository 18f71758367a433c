/*
 * Holds the file identifier sent as the OpenSubtitles download request body, with equality and
 * hashing based only on that identifier.
 */
package com.elredex.core.network.opensubtitles;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class OsDownloadRequest {
    /**
     * Callers reach the serializer through Companion.serializer().
     */
    public static final OsDownloadRequest$Companion Companion = new OsDownloadRequest$Companion();
    public final long fileId;

    /** Used by the generated serializer; bit 0 of seenMask marks that file_id was present. */
    public OsDownloadRequest(int seenMask, long fileId) {
        // If the mask is 1, file_id was decoded; if it is 0, the field was missing.
        if (1 != (seenMask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, OsDownloadRequest$$serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException always throws, so this line only marks the branch as not
            // returning.
            throw null;
        }
        this.fileId = fileId;
    }

    /**
     * Direct constructor for building a request in code; it does no presence check.
     */
    public OsDownloadRequest(long fileId) {
        this.fileId = fileId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OsDownloadRequest)) {
            return false;
        }
        OsDownloadRequest request = (OsDownloadRequest) o;
        return fileId == request.fileId;
    }

    @Override
    public final int hashCode() {
        // The hash uses the same single field as equals, so equal requests hash alike.
        return Long.hashCode(fileId);
    }

    @Override
    public final String toString() {
        return "OsDownloadRequest(fileId=" + fileId + ")";
    }
}
