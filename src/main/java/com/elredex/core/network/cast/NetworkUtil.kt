package com.elredex.core.network.cast

import java.net.Inet4Address
import java.net.NetworkInterface

/** Finds the address under which other devices on the LAN (cast receivers) reach this one. */
object NetworkUtil {
    /** The first site-local (private) IPv4 address of an interface that is up, or null. */
    @JvmStatic
    fun getLocalPrivateAddress(): String? = runCatching {
        NetworkInterface.getNetworkInterfaces().toList()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && it.isSiteLocalAddress }
            ?.hostAddress
    }.getOrNull()
}
