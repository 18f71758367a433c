package com.elredex.core.network.plex

/** One page of a Plex metadata listing. */
data class PlexPage(val totalSize: Int?, val items: List<PlexMetadata>) {
    /**
     * Hashes exactly the fields equals compares, so equal pages hash alike.
     */
    override fun hashCode() = 31 * items.hashCode() + (totalSize?.hashCode() ?: 0)

    override fun toString() = "PlexPage(items=$items, totalSize=$totalSize)"
}
