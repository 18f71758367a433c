/*
 * Lets callers obtain the shared OsDownloadRequest serializer instance.
 */
package com.elredex.core.network.opensubtitles;

import kotlinx.serialization.KSerializer;

public final class OsDownloadRequest$Companion {
    public final KSerializer serializer() {
        return OsDownloadRequest$$serializer.INSTANCE;
    }
}
