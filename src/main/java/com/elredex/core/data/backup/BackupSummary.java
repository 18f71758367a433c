/*
 * Immutable value describing a backup's contents: six integer counts plus the flags
 * hasParentalPin, hasOpenSubtitles and hasTrakt. Equality and hashing cover all nine fields, so
 * two summaries match only when every count and flag agrees, and toString lists the fields in
 * declaration order.
 */
package com.elredex.core.data.backup;

/** Counts of what's inside a backup. */
public final class BackupSummary {
    public final int sources;
    public final int profiles;
    public final int categories;
    public final int favorites;
    public final int failedSyncs;
    public final int progress;
    public final boolean hasParentalPin;
    public final boolean hasOpenSubtitles;
    public final boolean hasTrakt;

    /**
     * Arguments are stored as given, and nothing here checks that the counts are non-negative.
     */
    public BackupSummary(int sources, int profiles, int categories, int favorites, int failedSyncs, int progress, boolean hasParentalPin, boolean hasOpenSubtitles, boolean hasTrakt) {
        this.sources = sources;
        this.profiles = profiles;
        this.categories = categories;
        this.favorites = favorites;
        this.failedSyncs = failedSyncs;
        this.progress = progress;
        this.hasParentalPin = hasParentalPin;
        this.hasOpenSubtitles = hasOpenSubtitles;
        this.hasTrakt = hasTrakt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // null and objects of other types fail the instanceof check and compare unequal.
        if (!(other instanceof BackupSummary)) {
            return false;
        }
        BackupSummary backupSummary = (BackupSummary) other;
        return this.sources == backupSummary.sources && this.profiles == backupSummary.profiles && this.categories == backupSummary.categories && this.favorites == backupSummary.favorites && this.failedSyncs == backupSummary.failedSyncs && this.progress == backupSummary.progress && this.hasParentalPin == backupSummary.hasParentalPin && this.hasOpenSubtitles == backupSummary.hasOpenSubtitles && this.hasTrakt == backupSummary.hasTrakt;
    }

    @Override
    public int hashCode() {
        // Folds the nine fields in declaration order, starting from sources and multiplying the
        // running total by 31 before adding each next field's hash. int overflow simply wraps.
        // Boolean.hashCode maps true to 1231 and false to 1237, so each flag changes the hash even
        // when all counts are zero.
        return (((((((Integer.hashCode(this.sources) * 31 + Integer.hashCode(this.profiles)) * 31 + Integer.hashCode(this.categories)) * 31 + Integer.hashCode(this.favorites)) * 31 + Integer.hashCode(this.failedSyncs)) * 31 + Integer.hashCode(this.progress)) * 31 + Boolean.hashCode(this.hasParentalPin)) * 31 + Boolean.hashCode(this.hasOpenSubtitles)) * 31 + Boolean.hashCode(this.hasTrakt);
    }

    @Override
    public String toString() {
        return "BackupSummary(sources=" + this.sources + ", profiles=" + this.profiles + ", categories=" + this.categories + ", favorites=" + this.favorites + ", failedSyncs=" + this.failedSyncs + ", progress=" + this.progress + ", hasParentalPin=" + this.hasParentalPin + ", hasOpenSubtitles=" + this.hasOpenSubtitles + ", hasTrakt=" + this.hasTrakt + ")";
    }
}
