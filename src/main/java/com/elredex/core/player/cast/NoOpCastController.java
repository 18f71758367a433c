package com.elredex.core.player.cast;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Empty implementation that never offers any cast routes.
 */
public final class NoOpCastController implements CastController {
    /**
     * Stateless shared instance. The flows below are static, so every caller sees the same
     * constant values.
     */
    public static final NoOpCastController INSTANCE = new NoOpCastController();

    /**
     * Each flow is built once and its mutable source is not kept, so these stay at false, false,
     * null and an empty list.
     */
    public static final ReadonlyStateFlow isAvailable = StateFlowKt.asStateFlow(StateFlowKt.MutableStateFlow(Boolean.FALSE));
    public static final ReadonlyStateFlow isCasting = StateFlowKt.asStateFlow(StateFlowKt.MutableStateFlow(Boolean.FALSE));
    public static final ReadonlyStateFlow lastError = StateFlowKt.asStateFlow(StateFlowKt.MutableStateFlow(null));
    public static final ReadonlyStateFlow routes = StateFlowKt.asStateFlow(StateFlowKt.MutableStateFlow(EmptyList.INSTANCE));

    @Override
    public ReadonlyStateFlow isAvailable() { return isAvailable; }
    @Override
    public ReadonlyStateFlow isCasting() { return isCasting; }
    @Override
    public ReadonlyStateFlow getLastError() { return lastError; }
    @Override
    public ReadonlyStateFlow getRoutes() { return routes; }
    @Override
    public String connectedRouteName() { return null; }

    @Override
    public void initialize() {}
    @Override
    public void release() {}
    @Override
    public void startDiscovery() {}
    @Override
    public void stopDiscovery() {}
    @Override
    public void selectRoute(String routeName) {
        // Throws NullPointerException on a null route name and otherwise does nothing.
        routeName.getClass();
    }
    @Override
    public void stopCasting() {}
    @Override
    public void clearError() {}
}
