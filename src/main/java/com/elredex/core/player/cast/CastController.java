/*
 * Exposes casting state as flows that callers read: availability, casting, the last error and the
 * routes. It also takes commands to discover routes, pick one by name, stop casting and clear the
 * error.
 */
package com.elredex.core.player.cast;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Core contract for casting playback to another device.
 */
public interface CastController {
    StateFlow isAvailable();
    StateFlow isCasting();
    StateFlow getLastError();
    StateFlow getRoutes();
    String connectedRouteName();

    void initialize();
    void release();
    void startDiscovery();
    void stopDiscovery();
    void selectRoute(String routeName);
    void stopCasting();
    void clearError();
}
