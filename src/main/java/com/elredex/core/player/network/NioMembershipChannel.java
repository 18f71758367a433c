/*
 * Opens an IPv4 or IPv6 DatagramChannel with address reuse and joins it to a multicast group on
 * one local interface. join keeps the interfaces that are up, multicast-capable and not loopback,
 * orders them wired, then Wi-Fi, then other by name prefix, and tries each until a join succeeds.
 * Checked IOExceptions from opening or joining escape through sneakyThrow, so callers can receive
 * an IOException that neither method declares.
 */
package com.elredex.core.player.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.StandardProtocolFamily;
import java.net.StandardSocketOptions;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class NioMembershipChannel {
    public final DatagramChannel channel;

    public NioMembershipChannel(boolean useIPv6) {
        try {
            DatagramChannel openedChannel = DatagramChannel.open(useIPv6 ? StandardProtocolFamily.INET6 : StandardProtocolFamily.INET).setOption(StandardSocketOptions.SO_REUSEADDR, true);
            this.channel = openedChannel;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public final void join(@NotNull InetAddress group, @NotNull InetAddress localAddr) {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            // A null enumeration is treated as an empty list, which ends in the no-interface
            // IOException below.
            Iterable<NetworkInterface> interfaces = networkInterfaces != null ? Collections.list(networkInterfaces) : null;
            if (interfaces == null) {
                interfaces = CollectionsKt.emptyList();
            }
            List<NetworkInterface> usable = new ArrayList<>();
            for (NetworkInterface it : interfaces) {
                boolean eligible;
                try {
                    // Any error while querying an interface drops it instead of aborting the
                    // search.
                    eligible = it.isUp() && it.supportsMulticast() && !it.isLoopback();
                } catch (Throwable e) {
                    eligible = false;
                }
                if (eligible) {
                    usable.add(it);
                }
            }
            // The sort is stable, so equal ranks keep enumeration order; for example wlan0, eth0,
            // rmnet0 become eth0, wlan0, rmnet0.
            List<NetworkInterface> candidates = (List<NetworkInterface>) CollectionsKt.sortedWith(usable, Comparator.comparingInt(NioMembershipChannel::rank));
            // Joins on the first interface that accepts the membership
            IOException lastIOException = null;
            for (NetworkInterface candidate : candidates) {
                try {
                    // The three-argument join makes a source-specific membership, accepting only
                    // datagrams from localAddr.
                    this.channel.join(group, candidate, localAddr);
                    return;
                } catch (IOException e) {
                    lastIOException = e;
                }
            }
            // Only the last join failure is rethrown; earlier ones are dropped.
            throw lastIOException != null ? lastIOException : new IOException("Kein Netzwerk-Interface mit Multicast");
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /** Wired interfaces first, then Wi-Fi, then any other. */
    private static int rank(NetworkInterface networkInterface) {
        String name = networkInterface.getName();
        if (name.startsWith("eth")) {
            return 0;
        }
        return name.startsWith("wlan") ? 1 : 2;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original checked exception is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and the
        // method never returns.
        throw (T) thrown;
    }
}
