/*
 * Turns UDP or RTP datagrams into a byte stream for media3. open picks source-specific multicast,
 * plain multicast or a unicast bind from the URI, and sets one receive timeout on the resulting
 * socket. read serves the current datagram from one reused buffer and receives the next only when
 * that one is used up. close frees the socket and any membership channel, and reports the transfer
 * end only after a successful open.
 */
package com.elredex.core.player.network;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.UdpDataSource;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Locale;

/**
 * Reads a udp:// or rtp:// stream (unicast or multicast) datagram by datagram. A multicast URI
 * with a source, {@code udp://source@group:port}, joins source-specifically through
 * {@link NioMembershipChannel}. For rtp the RTP header of each packet is dropped, so the payload
 * (usually MPEG-TS) reaches the extractor as a plain byte stream.
 */
public final class UdpStreamDataSource extends BaseDataSource {
    /**
     * DatagramSocket.receive cuts any longer datagram to 2000 bytes, and the excess is lost.
     */
    private static final int MAX_PACKET_SIZE = 2000;
    private static final int SOCKET_TIMEOUT_MS = UdpDataSource.DEFAULT_SOCKET_TIMEOUT_MILLIS;

    private final byte[] packetBuffer = new byte[MAX_PACKET_SIZE];
    private final DatagramPacket packet = new DatagramPacket(packetBuffer, 0, MAX_PACKET_SIZE);
    @Nullable private Uri uri;
    @Nullable private DatagramSocket socket;
    @Nullable private NioMembershipChannel membership;
    private boolean rtp;
    /**
     * These hold the read position and the unread byte count within the last datagram; a zero
     * count makes the next read receive a new one.
     */
    private int packetOffset;
    private int packetRemaining;
    private boolean opened;

    public UdpStreamDataSource() {
        super(/* isNetwork= */ true);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        String host = uri.getHost();
        int port = uri.getPort();
        // Uri.getPort() returns -1 when the URI has no port, and that is rejected here.
        if (host == null || port <= 0) {
            throw new IOException("UDP-Adresse ohne Host oder Port: " + uri);
        }
        rtp = "rtp".equals(uri.getScheme() != null ? uri.getScheme().toLowerCase(Locale.ROOT) : null);
        InetAddress group = InetAddress.getByName(host);
        String source = uri.getUserInfo();
        try {
            // The user-info part before @ is the source; an empty one falls back to plain
            // multicast.
            if (group.isMulticastAddress() && source != null && !source.isEmpty()) {
                NioMembershipChannel channel = new NioMembershipChannel(group instanceof Inet6Address);
                // It is stored before bind and join, so closeSocket in the catch block also closes
                // the channel when either of them throws.
                membership = channel;
                channel.channel.bind(new InetSocketAddress(port));
                channel.join(group, InetAddress.getByName(source));
                socket = channel.channel.socket();
            } else if (group.isMulticastAddress()) {
                MulticastSocket multicastSocket = new MulticastSocket(port);
                socket = multicastSocket;
                multicastSocket.joinGroup(group);
            } else {
                socket = new DatagramSocket(new InetSocketAddress(group, port));
            }
            // With no data for this long, receive throws SocketTimeoutException, which read
            // reports as an IOException.
            socket.setSoTimeout(SOCKET_TIMEOUT_MS);
        } catch (IOException | RuntimeException e) {
            closeSocket();
            // Runtime failures are wrapped, so open only ever throws IOException to its caller.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        opened = true;
        transferStarted(dataSpec);
        return C.LENGTH_UNSET;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        // This is a loop because an RTP packet holding only a header leaves zero payload bytes,
        // and then the next datagram is taken.
        while (packetRemaining == 0) {
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                throw new IOException("Keine UDP-Daten empfangen", e);
            }
            packetOffset = rtp ? rtpPayloadOffset(packetBuffer, packet.getLength()) : 0;
            packetRemaining = Math.max(0, packet.getLength() - packetOffset);
        }
        // Example: a 1328-byte RTP packet with a 12-byte header leaves 1316 bytes; a read of 1000
        // copies 1000 and leaves 316 for the next read, with no new receive.
        int count = Math.min(packetRemaining, length);
        System.arraycopy(packetBuffer, packetOffset, buffer, offset, count);
        packetOffset += count;
        packetRemaining -= count;
        bytesTransferred(count);
        return count;
    }

    /** Payload start after the fixed header, the CSRC list and an extension header. */
    private static int rtpPayloadOffset(byte[] data, int length) {
        if (length < 12 || (data[0] & 0xC0) != 0x80) {
            // Not RTP version 2: the packet is passed on whole.
            return 0;
        }
        // The low four bits of the first byte count 4-byte CSRC entries. Example: a first byte of
        // 0x92 is version 2 with the extension bit and two CSRCs, giving 12 + 8 = 20; an extension
        // length of 1 then adds 4 + 4, for 28.
        int offset = 12 + (data[0] & 0x0F) * 4;
        if ((data[0] & 0x10) != 0 && offset + 4 <= length) {
            int extensionWords = ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
            offset += 4 + extensionWords * 4;
        }
        // The clamp makes a header longer than the packet yield an empty payload instead of an
        // out-of-range copy.
        return Math.min(offset, length);
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        uri = null;
        closeSocket();
        packetRemaining = 0;
        if (opened) {
            opened = false;
            transferEnded();
        }
    }

    private void closeSocket() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        if (membership != null) {
            try {
                membership.channel.close();
            } catch (IOException ignored) {
            }
            membership = null;
        }
    }
}
