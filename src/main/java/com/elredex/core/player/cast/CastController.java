package com.elredex.core.player.cast;

import kotlinx.coroutines.flow.ReadonlyStateFlow;

/**
 * Core contract for casting playback to another device.
 */
public interface CastController {
    ReadonlyStateFlow isAvailable();
    ReadonlyStateFlow isCasting();
    ReadonlyStateFlow getLastError();
    ReadonlyStateFlow getRoutes();
    /**
     * Returns null when nothing is connected; the no-op implementation always returns null.
     */
    String connectedRouteName();

    void initialize();
    void release();
    void startDiscovery();
    void stopDiscovery();
    void selectRoute(String routeName);
    void stopCasting();
    void clearError();
}
