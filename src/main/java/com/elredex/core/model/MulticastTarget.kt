/*
 * Multicast endpoint whose two flags are recomputed from its fields on every access.
 */
package com.elredex.core.model

data class MulticastTarget(
    val scheme: String,
    val group: String,
    val port: Int,
    val source: String?,    // non-null → source-specific multicast (SSM)
) {
    /**
     * Any colon in group counts as IPv6, e.g. ff02::1; dotted IPv4 groups contain none.
     */
    val isIpv6: Boolean get() = group.contains(':')
    val isSourceSpecific: Boolean get() = source != null
}
