package com.elredex.core.player.engine;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import com.elredex.core.model.UserAgents;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import okhttp3.OkHttpClient;

/**
 * HTTP data source factory. The UA priority list is resolved at connect time: the variants are
 * tried in order and the one that works is remembered.
 */
@UnstableApi
public final class SwitchableHttpDataSourceFactory implements DataSource.Factory {

  public final OkHttpClient okHttpClient;
  public volatile Pair<String, String> headers; // first = userAgent, second = referer
  // Index of the UA variant that opened successfully last time.
  public volatile int preferredIndex = 0;

  public SwitchableHttpDataSourceFactory(
      OkHttpClient okHttpClient, String userAgent, String referer) {
    this.okHttpClient = okHttpClient;
    this.headers = new Pair<>(userAgent, referer);
  }

  @Override
  public DataSource createDataSource() {
    Pair<String, String> h = headers; // read once — consistent UA/referer pair
    String userAgent = h.getFirst();
    String referer = h.getSecond();
    List<String> candidates = UserAgents.INSTANCE.parse(userAgent);
    // With zero or one candidate, no fallback wrapper is built; an empty list passes a null user
    // agent to the builder.
    if (candidates.size() <= 1) {
      return createDataSource$build(this, referer, CollectionsKt.firstOrNull(candidates));
    }
    // Clamped because the remembered index may come from a longer list than the current one; for
    // example, 3 with two candidates starts at 1.
    int startIndex = RangesKt.coerceIn(preferredIndex, 0, candidates.size() - 1);
    return new UserAgentFallbackDataSource(
        candidates, startIndex, ua -> createDataSource$build(this, referer, ua),
        index -> {
          // Written back so the next data source starts at the variant that opened.
          preferredIndex = index;
          return Unit.INSTANCE;
        });
  }

  public static OkHttpDataSource createDataSource$build(
      SwitchableHttpDataSourceFactory factory, String referer, String userAgent) {
    OkHttpDataSource.Factory dataSourceFactory =
        new OkHttpDataSource.Factory(factory.okHttpClient).setUserAgent(userAgent);
    // The Referer header is only sent when a referer is set.
    if (referer != null) {
      dataSourceFactory.setDefaultRequestProperties(
          Collections.singletonMap("Referer", referer));
    }
    return dataSourceFactory.createDataSource();
  }
}
