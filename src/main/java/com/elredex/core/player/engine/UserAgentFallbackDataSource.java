/*
 * Puts several HTTP data sources that differ only in user agent behind one DataSource. open builds
 * a candidate through create for each agent, tries them starting at startIndex, and keeps the
 * first that opens in current. read, getUri, getResponseHeaders and close then delegate to
 * current, so before a successful open read gives -1 and getUri null. Listeners are kept in
 * listeners so every new candidate gets them, and onSuccess reports the winning index to the
 * caller.
 */
package com.elredex.core.player.engine;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;

import com.elredex.core.model.UserAgents;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens with the current UA priority list, starting at the remembered index. A response code
 * from the playback-retry list falls through to the following candidate.
 */
@UnstableApi
public final class UserAgentFallbackDataSource implements DataSource {
  @Nullable public DataSource current;
  public final List<String> agents;
  public final int startIndex;
  public final Function1<String, DataSource> create;
  public final Function1<Integer, Unit> onSuccess;
  public final ArrayList<TransferListener> listeners;

  public UserAgentFallbackDataSource(
      List<String> agents,
      int startIndex,
      Function1<String, DataSource> create,
      Function1<Integer, Unit> onSuccess) {
    this.agents = agents;
    this.startIndex = startIndex;
    this.create = create;
    this.onSuccess = onSuccess;
    this.listeners = new ArrayList<>();
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    listeners.add(transferListener);
    DataSource c = current;
    if (c != null) {
      c.addTransferListener(transferListener);
    }
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // Start at the remembered index, then the remaining variants in list order.
    List<Integer> order = new ArrayList<>();
    // Example: with three agents and startIndex 1 the order is 1, 0, 2; startIndex is added once
    // and skipped in the loop, so no agent is tried twice.
    order.add(startIndex);
    for (int i = 0; i < agents.size(); i++) {
      if (i != startIndex) {
        order.add(i);
      }
    }
    for (int attempt = 0; attempt < order.size(); attempt++) {
      int index = order.get(attempt);
      DataSource dataSource = create.invoke(agents.get(index));
      // Each candidate is a fresh source, so listeners registered earlier must be attached again
      // here.
      for (TransferListener transferListener : listeners) {
        dataSource.addTransferListener(transferListener);
      }
      // Only response-code failures are caught; any other IOException from open propagates at once
      // without trying the next agent.
      try {
        long length = dataSource.open(dataSpec);
        // current is set only after open returns, so a failed candidate is never read from.
        current = dataSource;
        onSuccess.invoke(index);
        return length;
      } catch (HttpDataSource.InvalidResponseCodeException e) {
        try {
          // Close errors are dropped so that the response-code exception is the one rethrown or
          // retried.
          dataSource.close();
        } catch (Throwable ignored) {}
        // Only codes in the playback-retry list fall through; the last variant rethrows.
        if (!UserAgents.INSTANCE.getPLAYBACK_RETRY_CODES().contains(e.responseCode)
            || attempt == order.size() - 1) {
          throw e;
        }
      }
    }
    throw new IllegalStateException("Keine User-Agent-Variante");
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    DataSource c = current;
    if (c == null) {
      return -1;
    }
    return c.read(buffer, offset, length);
  }

  @Nullable
  @Override
  public Uri getUri() {
    DataSource c = current;
    return c != null ? c.getUri() : null;
  }

  @Override
  public void close() throws IOException {
    try {
      DataSource c = current;
      if (c != null) {
        c.close();
      }
    } finally {
      // The finally clears current even if closing throws, so reads return -1 until open runs
      // again.
      current = null;
    }
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    DataSource c = current;
    Map<String, List<String>> headers = c != null ? c.getResponseHeaders() : null;
    // Gives an empty map when nothing is open or the delegate returns null.
    return headers != null ? headers : Collections.emptyMap();
  }
}
