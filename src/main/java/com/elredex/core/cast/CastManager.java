/*
 * Connects the app's player to Cast devices and publishes the state as read-only StateFlows:
 * availability, whether casting is active, the discoverable routes and the last error.
 * initialize() creates a RemoteCastPlayer once CastContext can be obtained and attaches a
 * CastSessionListener to it; release() undoes that. startDiscovery() registers a CastRouteCallback
 * with MediaRouter. Both that call and the callback's events run refreshRoutes, which rebuilds
 * routeMap and the routes flow. selectRoute() resolves ids against routeMap, so it only acts after
 * discovery has found routes.
 */
package com.elredex.core.cast;

import android.content.Context;
import android.util.Log;

import androidx.media3.cast.RemoteCastPlayer;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.elredex.core.network.cast.HeaderRelay;
import com.elredex.core.player.cast.CastController;
import com.elredex.core.player.cast.CastRoute;
import com.elredex.core.player.engine.ElreDexManager;
import com.google.android.gms.cast.framework.CastContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CastManager implements CastController {
    public final Context context;
    public final ElreDexManager playerManager;
    /**
     * Non-null once initialize() has succeeded. It also guards against initializing twice, and
     * release() clears it.
     */
    public RemoteCastPlayer castPlayer;
    public final HeaderRelay relay;
    /**
     * Each private MutableStateFlow gets a read-only view in the constructor; writes go only
     * through the underscore fields.
     */
    public final MutableStateFlow _available;
    public final StateFlow isAvailable;
    public final MutableStateFlow _casting;
    public final StateFlow isCasting;
    public final MutableStateFlow _routes;
    public final StateFlow routes;
    public final MutableStateFlow _lastError;
    public final StateFlow lastError;
    /**
     * Non-null while discovery is running. startDiscovery() and stopDiscovery() check it so that
     * repeated calls do nothing.
     */
    public CastRouteCallback routeCallback;
    /**
     * Maps route id to RouteInfo in router order. refreshRoutes rebuilds it and stopDiscovery
     * empties it.
     */
    public Map routeMap;
    public boolean transferred;

    public CastManager(Context context, ElreDexManager playerManager) {
        this.context = context;
        this.playerManager = playerManager;
        this.relay = new HeaderRelay();
        this.routeMap = MapsKt.emptyMap();
        // Not available and not casting until set otherwise, with no error and no routes at the
        // start.
        Boolean initialValue = Boolean.FALSE;
        MutableStateFlow availableState = StateFlowKt.MutableStateFlow(initialValue);
        this._available = availableState;
        this.isAvailable = FlowKt.asStateFlow(availableState);
        MutableStateFlow castingState = StateFlowKt.MutableStateFlow(initialValue);
        this._casting = castingState;
        this.isCasting = FlowKt.asStateFlow(castingState);
        MutableStateFlow errorState = StateFlowKt.MutableStateFlow(null);
        this._lastError = errorState;
        this.lastError = FlowKt.asStateFlow(errorState);
        MutableStateFlow routesState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this._routes = routesState;
        this.routes = FlowKt.asStateFlow(routesState);
    }

    /**
     * Static so the route callback can call it with the selector it captured. Both routeMap and
     * the published routes come from the same filtered list, and each is replaced as a whole
     * rather than patched.
     */
    public static final void refreshRoutes(CastManager castManager, MediaRouteSelector mediaRouteSelector) {
        MediaRouter router = MediaRouter.getInstance(castManager.context.getApplicationContext());
        List<MediaRouter.RouteInfo> routes = router.getRoutes();
        // Enabled routes matching the selector, without the default route
        ArrayList arrayList = new ArrayList();
        for (Object obj : routes) {
            MediaRouter.RouteInfo routeInfo = (MediaRouter.RouteInfo) obj;
            if (routeInfo.isEnabled()) {
                // If the router has no default route yet, this throws and leaves the previous
                // routeMap and routes unchanged.
                MediaRouter.RouteInfo defaultRoute = router.getDefaultRoute();
                // The default route is the local device, so it is never offered as a cast target.
                if (routeInfo != defaultRoute && routeInfo.matchesSelector(mediaRouteSelector)) {
                    arrayList.add(obj);
                }
            }
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator routeIterator = arrayList.iterator();
        while (routeIterator.hasNext()) {
            Object next = routeIterator.next();
            String uniqueId = ((MediaRouter.RouteInfo) next).getId();
            // If two routes share an id, the later one replaces the earlier one in the map, while
            // the routes flow below still lists both.
            linkedHashMap.put(uniqueId, next);
        }
        castManager.routeMap = linkedHashMap;
        MutableStateFlow stateFlowImpl = castManager._routes;
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        Iterator infoIterator = arrayList.iterator();
        while (infoIterator.hasNext()) {
            MediaRouter.RouteInfo info = (MediaRouter.RouteInfo) infoIterator.next();
            // Only the id, name and description reach observers; the RouteInfo itself stays in
            // routeMap for selectRoute().
            arrayList2.add(new CastRoute(info.getId(), info.getName(), info.getDescription()));
        }
        stateFlowImpl.setValue(arrayList2);
    }

    @Override // com.elredex.core.player.cast.CastController
    public final void clearError() {
        // Null means no error is pending.
        this._lastError.setValue(null);
    }

    @Override // com.elredex.core.player.cast.CastController
    public final String connectedRouteName() {
        MediaRouter.RouteInfo routeInfo;
        try {
            // Any failure from the router is treated as no selection.
            routeInfo = MediaRouter.getInstance(this.context.getApplicationContext()).getSelectedRoute();
        } catch (Throwable th) {
            routeInfo = null;
        }
        if (routeInfo == null) {
            return null;
        }
        // The default route means playback is local, so no name is reported.
        if (routeInfo.isDefault()) {
            routeInfo = null;
        }
        if (routeInfo != null) {
            return routeInfo.getName();
        }
        return null;
    }

    public final void endCastSession() {
        Throwable error = null;
        try {
            CastContext cast = CastContext.getSharedInstance(this.context);
            // Passing true also stops the receiver application. Errors are logged and not
            // rethrown, so stopCasting() does not throw.
            cast.getSessionManager().endCurrentSession(true);
        } catch (Throwable th) {
            error = th;
        }
        if (error != null) {
            Log.w("CastManager", "Cast-Sitzung konnte nicht beendet werden", error);
        }
    }

    @Override // com.elredex.core.player.cast.CastController
    public final StateFlow getLastError() {
        return this.lastError;
    }

    @Override // com.elredex.core.player.cast.CastController
    public final StateFlow getRoutes() {
        return this.routes;
    }

    @Override // com.elredex.core.player.cast.CastController
    public final void initialize() {
        CastContext castContextResult;
        Context context = this.context;
        // Already initialized, so a repeat call returns at once.
        if (this.castPlayer != null) {
            return;
        }
        try {
            castContextResult = CastContext.getSharedInstance(context);
        } catch (Throwable th) {
            castContextResult = null;
        }
        // Without a CastContext nothing is created and isAvailable stays false.
        if (castContextResult == null) {
            return;
        }
        RemoteCastPlayer remoteCastPlayer2;
        try {
            RemoteCastPlayer remoteCastPlayer = new RemoteCastPlayer.Builder(context).build();
            // The listener receives this manager.
            remoteCastPlayer.setSessionAvailabilityListener(new CastSessionListener(this));
            remoteCastPlayer2 = remoteCastPlayer;
        } catch (Throwable th2) {
            remoteCastPlayer2 = null;
        }
        if (remoteCastPlayer2 == null) {
            return;
        }
        // The player is stored and availability raised only after both steps succeed. A failed
        // build leaves castPlayer null, so a later initialize() tries again.
        this.castPlayer = remoteCastPlayer2;
        this._available.setValue(Boolean.TRUE);
    }

    @Override // com.elredex.core.player.cast.CastController
    public final StateFlow isAvailable() {
        return this.isAvailable;
    }

    @Override // com.elredex.core.player.cast.CastController
    public final StateFlow isCasting() {
        return this.isCasting;
    }

    @Override // com.elredex.core.player.cast.CastController
    public final void release() {
        // Stopping discovery first also empties the route list.
        stopDiscovery();
        RemoteCastPlayer remoteCastPlayer = this.castPlayer;
        if (remoteCastPlayer != null) {
            // The availability listener is removed before release, so session changes caused by
            // releasing are not delivered to CastSessionListener.
            remoteCastPlayer.setSessionAvailabilityListener(null);
            // Releases the player: detaches its status listener and ends the current session
            remoteCastPlayer.release();
        }
        // State returns to the constructor values, and the player manager and header relay are
        // told casting is over. This also works when initialize() never succeeded, since a null
        // player is skipped.
        this.castPlayer = null;
        this.transferred = false;
        this._casting.setValue(Boolean.FALSE);
        this.playerManager.setCasting(false);
        this.relay.stop();
        this._available.setValue(Boolean.FALSE);
    }

    @Override // com.elredex.core.player.cast.CastController
    public final void selectRoute(String routeId) {
        // Unknown ids are ignored, as is any id once stopDiscovery() has emptied the map.
        MediaRouter.RouteInfo routeInfo = (MediaRouter.RouteInfo) this.routeMap.get(routeId);
        if (routeInfo != null) {
            routeInfo.select();
        }
    }

    @Override // com.elredex.core.player.cast.CastController
    public final void startDiscovery() {
        MediaRouteSelector selectorResult;
        Context context = this.context;
        // Discovery is already running, so a second call does nothing.
        if (this.routeCallback != null) {
            return;
        }
        try {
            CastContext sharedInstance = CastContext.getSharedInstance(context);
            selectorResult = sharedInstance.getMergedSelector();
        } catch (Throwable th) {
            selectorResult = null;
        }
        MediaRouteSelector mediaRouteSelector = selectorResult;
        // Without a merged selector nothing is registered and routeCallback stays null, so a later
        // call can try again.
        if (mediaRouteSelector == null) {
            return;
        }
        MediaRouter mediaRouter = MediaRouter.getInstance(context.getApplicationContext());
        CastRouteCallback castRouteCallback = new CastRouteCallback(mediaRouter, this, mediaRouteSelector);
        // Kept so stopDiscovery() can unregister this exact callback.
        this.routeCallback = castRouteCallback;
        mediaRouter.addCallback(mediaRouteSelector, castRouteCallback, 1);
        // The callback only reports later changes, so routes the router already knows are
        // published now.
        refreshRoutes(this, mediaRouteSelector);
    }

    @Override // com.elredex.core.player.cast.CastController
    public final void stopCasting() {
        endCastSession();
    }

    @Override // com.elredex.core.player.cast.CastController
    public final void stopDiscovery() {
        CastRouteCallback callback = this.routeCallback;
        if (callback == null) {
            return;
        }
        // Cleared before unregistering, so even if removeCallback fails, discovery counts as
        // stopped and can be started again.
        this.routeCallback = null;
        try {
            MediaRouter.getInstance(this.context.getApplicationContext()).removeCallback(callback);
        } catch (Throwable th) {
        }
        // Emptying routeMap makes selectRoute() do nothing until discovery runs again.
        this.routeMap = MapsKt.emptyMap();
        this._routes.setValue(CollectionsKt.emptyList());
    }
}
