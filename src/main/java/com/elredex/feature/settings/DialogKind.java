/*
 * Six constants, one per dialog kind, with no fields or behavior.
 */
package com.elredex.feature.settings;

public enum DialogKind {
    PIN,
    UNLOCK_CATEGORIES,
    OPEN_SUBTITLES,
    TRAKT,
    BACKUP_EXPORT_PASSWORD,
    BACKUP_IMPORT_PASSWORD,
}
