/*
 * A Media3 DataSource that picks its real source on each open: udp and rtp URIs go to a new
 * UdpStreamDataSource, any other scheme to a source from the upstream factory. Transfer listeners
 * are kept and handed to every source it creates. One source is active at a time; read, getUri and
 * getResponseHeaders delegate to it, and close clears it so the instance can be opened again.
 */
package com.elredex.core.player.network;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SchemeRoutingDataSource implements DataSource {
    public final DataSource.Factory upstream;
    public final ArrayList listeners = new ArrayList();

    @Nullable
    public DataSource active;

    public SchemeRoutingDataSource(@NotNull DataSource.Factory factory) {
        this.upstream = factory;
    }

    public void addTransferListener(@NotNull TransferListener transferListener) {
        this.listeners.add(transferListener);
        // A listener added while open also reaches the current source, not only later ones.
        if (this.active != null) {
            this.active.addTransferListener(transferListener);
        }
    }

    public long open(@NotNull DataSpec dataSpec) throws IOException {
        // A second open without close in between is rejected.
        if (this.active != null) {
            throw new IllegalStateException("DataSource bereits geöffnet");
        }
        String scheme = dataSpec.uri.getScheme();
        DataSource source = CollectionsKt.contains((Iterable) ArraysKt.toSet(new String[]{"udp", "rtp"}), scheme != null ? scheme.toLowerCase(Locale.ROOT) : null) ? (DataSource)new UdpStreamDataSource() : this.upstream.createDataSource();
        for (Object listener : this.listeners) {
            source.addTransferListener((TransferListener) listener);
        }
        // Stored before open runs, so if open throws, close can still close the source and a
        // further open fails until then.
        this.active = source;
        return source.open(dataSpec);
    }

    @Nullable
    public Uri getUri() {
        DataSource dataSource = this.active;
        return dataSource != null ? dataSource.getUri() : null;
    }

    @NotNull
    public Map getResponseHeaders() {
        Map<String, List<String>> headersOrEmpty;
        DataSource dataSource = this.active;
        // A source reporting null headers is turned into an empty map.
        return (dataSource == null || (headersOrEmpty = dataSource.getResponseHeaders()) == null) ? MapsKt.emptyMap() : headersOrEmpty;
    }

    public void close() throws IOException {
        DataSource activeSource = this.active;
        if (activeSource == null) {
            return;
        }
        try {
            activeSource.close();
        } finally {
            // Cleared in finally so a failing close still leaves the instance ready to open again.
            this.active = null;
        }
    }

    public int read(@NotNull byte[] buffer, int offset, int length) throws IOException {
        DataSource dataSource = this.active;
        if (dataSource == null) {
            throw new IllegalStateException("DataSource nicht geöffnet");
        }
        return dataSource.read(buffer, offset, length);
    }
}
