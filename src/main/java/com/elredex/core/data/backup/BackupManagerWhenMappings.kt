/*
 * Builds two IntArray tables indexed by enum ordinal, giving each listed constant a branch number
 * from 1 upward; constants that are not listed keep 0. Each store is wrapped so that a constant
 * missing at run time (NoSuchFieldError) leaves its slot at 0 instead of failing class
 * initialisation.
 */
package com.elredex.core.data.backup

import com.elredex.core.model.ProgressType
import com.elredex.core.model.SourceType

/* Ordinal-to-branch tables for the `when` expressions over ProgressType and SourceType. */
abstract class BackupManagerWhenMappings {
    companion object {
        @JvmField
        val progressTypeMapping: IntArray

        @JvmField
        val sourceTypeMapping: IntArray

        init {
            // Sized from values() so every ProgressType ordinal has a slot; e.g. if EPISODE had
            // ordinal 3, progressTypeMapping[3] would be 2.
            val progress = IntArray(ProgressType.values().size)
            try {
                progress[ProgressType.MOVIE.ordinal] = 1
            } catch (e: NoSuchFieldError) {
            }
            try {
                progress[ProgressType.EPISODE.ordinal] = 2
            } catch (e: NoSuchFieldError) {
            }
            try {
                progress[ProgressType.LIVE.ordinal] = 3
            } catch (e: NoSuchFieldError) {
            }
            try {
                progress[ProgressType.CATCHUP.ordinal] = 4
            } catch (e: NoSuchFieldError) {
            }
            progressTypeMapping = progress
            // Only PLEX, JELLYFIN and EMBY get branches 1 to 3; any other SourceType maps to 0.
            val sources = IntArray(SourceType.values().size)
            try {
                sources[SourceType.PLEX.ordinal] = 1
            } catch (e: NoSuchFieldError) {
            }
            try {
                sources[SourceType.JELLYFIN.ordinal] = 2
            } catch (e: NoSuchFieldError) {
            }
            try {
                sources[SourceType.EMBY.ordinal] = 3
            } catch (e: NoSuchFieldError) {
            }
            sourceTypeMapping = sources
        }
    }
}
