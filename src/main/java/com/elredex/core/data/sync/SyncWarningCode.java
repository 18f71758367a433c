/*
 * Enumerates the warning codes defined for sync, with no payload.
 */
package com.elredex.core.data.sync;

public enum SyncWarningCode {
    PLAYLIST_NO_HEADER, UNSANITIZED_ENTRIES, SKIPPED_ENTRIES,
    AREA_FAILED, EMPTY_RESPONSE_KEPT,
    ADDON_NO_CATALOGS, ADDON_CATALOGS_PARTIAL,
    EPG_FAILED
}
