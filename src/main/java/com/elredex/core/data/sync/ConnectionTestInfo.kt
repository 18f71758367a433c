package com.elredex.core.data.sync

/** Details reported by a successful connection test. */
sealed interface ConnectionTestInfo {
    /**
     * Neither object carries fields; as data objects they print by name, and every reference
     * compares equal.
     */
    data object AddressAccepted : ConnectionTestInfo
    data object LoginSucceeded : ConnectionTestInfo
    /** [status] is the account status reported by the Xtream server. */
    data class XtreamConnected(val status: String?) : ConnectionTestInfo
    /** [name] is the addon's advertised name; [catalogs] the number of catalogs it offers. */
    data class StremioAddon(val name: String?, val catalogs: Int) : ConnectionTestInfo
    /** [count] is the number of Plex libraries found. */
    data class PlexLibraries(val count: Int) : ConnectionTestInfo
}
