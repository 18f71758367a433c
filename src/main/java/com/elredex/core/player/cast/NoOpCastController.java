/*
 * Implements the cast contract with fixed values: availability and casting stay false, the error
 * stays null and the route list stays empty. Every command does nothing, so INSTANCE can stand in
 * wherever casting is not offered. Nothing can change the flows, because each is a read-only view
 * and the mutable flow behind it is kept nowhere.
 */
package com.elredex.core.player.cast;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Empty implementation that never offers any cast routes.
 */
public final class NoOpCastController implements CastController {
    public static final NoOpCastController INSTANCE = new NoOpCastController();

    /**
     * These flows are static, so every instance, INSTANCE included, hands out the same four views.
     */
    public static final StateFlow isAvailable = FlowKt.asStateFlow(StateFlowKt.MutableStateFlow(Boolean.FALSE));
    public static final StateFlow isCasting = FlowKt.asStateFlow(StateFlowKt.MutableStateFlow(Boolean.FALSE));
    public static final StateFlow lastError = FlowKt.asStateFlow(StateFlowKt.MutableStateFlow(null));
    public static final StateFlow routes = FlowKt.asStateFlow(StateFlowKt.MutableStateFlow(EmptyList.INSTANCE));

    @Override
    public StateFlow isAvailable() { return isAvailable; }
    @Override
    public StateFlow isCasting() { return isCasting; }
    @Override
    public StateFlow getLastError() { return lastError; }
    @Override
    public StateFlow getRoutes() { return routes; }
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
        // getClass() throws NullPointerException on a null name, which keeps the parameter's
        // non-null rule; a non-null name is ignored.
        routeName.getClass();
    }
    @Override
    public void stopCasting() {}
    @Override
    public void clearError() {}
}
