package com.elredex.core.network.xtream

/**
 * Login of an Xtream account: the normalized server [baseUrl] plus [username] and [password].
 * The fields are plain JVM fields, as [XtreamUrls] reads them; [toString] hides the login.
 */
data class XtreamCredentials(
    @JvmField val baseUrl: String,
    @JvmField val username: String,
    @JvmField val password: String,
) {
    override fun toString(): String = "XtreamCredentials(***)"
}
