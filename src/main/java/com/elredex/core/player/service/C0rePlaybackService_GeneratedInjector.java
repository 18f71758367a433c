package com.elredex.core.player.service;

/**
 * Injects a {@link C0rePlaybackService}; the service component implements it.
 */
public interface C0rePlaybackService_GeneratedInjector {
  void injectC0rePlaybackService(C0rePlaybackService c0rePlaybackService);
}
