/*
 * Keeps CastManager's route list current. Whenever MediaRouter reports a route added, changed or
 * removed, it reruns refreshRoutes with the selector captured when discovery started, rebuilding
 * the whole list rather than applying the single change. The router passed to the constructor is
 * not kept.
 */
package com.elredex.core.cast;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public final class CastRouteCallback extends MediaRouter.Callback {
    public final CastManager manager;
    public final MediaRouteSelector selector;

    public CastRouteCallback(MediaRouter router, CastManager manager, MediaRouteSelector selector) {
        this.manager = manager;
        this.selector = selector;
    }

    @Override // androidx.mediarouter.media.MediaRouter.Callback
    public final void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
        CastManager.refreshRoutes(this.manager, this.selector);
    }

    @Override // androidx.mediarouter.media.MediaRouter.Callback
    public final void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
        CastManager.refreshRoutes(this.manager, this.selector);
    }

    @Override // androidx.mediarouter.media.MediaRouter.Callback
    public final void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
        CastManager.refreshRoutes(this.manager, this.selector);
    }
}
