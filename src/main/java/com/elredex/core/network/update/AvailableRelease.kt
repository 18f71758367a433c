/*
 * Describes one available release with its version, tag, notes, page URL and downloadable assets.
 */
package com.elredex.core.network.update

data class AvailableRelease(
    val version: String,
    val tag: String,
    val name: String,
    val notes: String,
    val htmlUrl: String,
    val assets: ArrayList<ReleaseAsset>,
) {
    /**
     * Looks for an exact name match and returns the first hit, or null if no asset matches.
     */
    fun asset(assetName: String): ReleaseAsset? = assets.firstOrNull { it.name == assetName }
}
