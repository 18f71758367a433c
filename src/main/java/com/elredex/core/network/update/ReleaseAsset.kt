/*
 * Holds one downloadable file's name, URL and byte size.
 */
package com.elredex.core.network.update

data class ReleaseAsset(
    val name: String,
    val url: String,
    val size: Long,
) {
    /**
     * Takes size first and forwards the arguments in primary order.
     */
    constructor(size: Long, name: String, url: String) : this(name, url, size)
}
