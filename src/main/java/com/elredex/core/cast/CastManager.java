package com.elredex.core.cast;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.media3.cast.Cast;
import androidx.media3.cast.RemoteCastPlayer;
import androidx.media3.cast.RemoteCastPlayer$Api30Impl;
import androidx.media3.cast.RemoteCastPlayer$StatusListener;
import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.MediaRouter$RouteInfo;
import androidx.paging.HintHandler;

import coil3.util.DrawableUtils;

import com.elredex.core.network.cast.HeaderRelay;
import com.elredex.core.player.cast.CastController;
import com.elredex.core.player.cast.CastRoute;
import com.elredex.core.player.engine.ElreDexManager;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.zzbh;
import com.google.android.gms.common.internal.zzag;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.tasks.zzr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Result;
import kotlin.Result$Failure;
import kotlin.Unit;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptyMap;
import kotlin.jdk7.AutoCloseableKt;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda1;

/**
 * Connects MediaRouter discovery and a RemoteCastPlayer, and exposes availability, casting, routes
 * and errors as read-only state flows. A non-null castPlayer means initialized, and a non-null
 * routeCallback means discovery is running.
 */
public final class CastManager implements CastController {
    public final Context context;
    public final ElreDexManager playerManager;
    public RemoteCastPlayer castPlayer;
    public final HeaderRelay relay;
    public final MutableStateFlow _available;
    public final StateFlow isAvailable;
    public final MutableStateFlow _casting;
    public final StateFlow isCasting;
    public final MutableStateFlow _routes;
    public final StateFlow routes;
    public final MutableStateFlow _lastError;
    public final StateFlow lastError;
    public CastRouteCallback routeCallback;
    public Map routeMap;
    public boolean transferred;

    public CastManager(Context context, ElreDexManager playerManager) {
        this.context = context;
        this.playerManager = playerManager;
        this.relay = new HeaderRelay();
        this.routeMap = EmptyMap.INSTANCE;
        Boolean initialValue = Boolean.FALSE;
        MutableStateFlow availableState = StateFlowKt.MutableStateFlow(initialValue);
        this._available = availableState;
        this.isAvailable = StateFlowKt.asStateFlow(availableState);
        MutableStateFlow castingState = StateFlowKt.MutableStateFlow(initialValue);
        this._casting = castingState;
        this.isCasting = StateFlowKt.asStateFlow(castingState);
        MutableStateFlow errorState = StateFlowKt.MutableStateFlow(null);
        this._lastError = errorState;
        this.lastError = StateFlowKt.asStateFlow(errorState);
        MutableStateFlow routesState = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        this._routes = routesState;
        this.routes = StateFlowKt.asStateFlow(routesState);
    }

    /**
     * Must run on the router's thread. Rebuilds routeMap and the published route list from the
     * same filtered list, so ids shown in routes can be looked up in routeMap.
     */
    public static final void refreshRoutes(CastManager castManager, MediaRouteSelector mediaRouteSelector) {
        MediaRouter.checkCallingThread();
        ArrayList routes = MediaRouter.getGlobalRouter().mRoutes;
        // Enabled routes matching the selector, without the default route
        ArrayList arrayList = new ArrayList();
        for (Object obj : routes) {
            MediaRouter$RouteInfo routeInfo = (MediaRouter$RouteInfo) obj;
            if (routeInfo.mEnabled) {
                MediaRouter.checkCallingThread();
                MediaRouter$RouteInfo defaultRoute = MediaRouter.getGlobalRouter().mDefaultRoute;
                // If the router has no default route yet, this returns early and leaves the
                // previous routeMap and routes unchanged.
                if (defaultRoute == null) {
                    _UtilJvmKt$$ExternalSyntheticLambda1.m$1("There is no default route.  The media router has not yet been fully initialized.");
                    return;
                }
                if (routeInfo != defaultRoute && routeInfo.matchesSelector(mediaRouteSelector)) {
                    arrayList.add(obj);
                }
            }
        }
        int mapCapacity = AutoCloseableKt.mapCapacity(CollectionsKt__IterablesKt.collectionSizeOrDefault(arrayList, 10));
        // The map starts with capacity 16 even when there are few routes.
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        Iterator routeIterator = arrayList.iterator();
        while (routeIterator.hasNext()) {
            Object next = routeIterator.next();
            String uniqueId = ((MediaRouter$RouteInfo) next).mUniqueId;
            // Keyed by unique id. If two routes share an id, the map keeps the later one while the
            // published list below still holds both.
            linkedHashMap.put(uniqueId, next);
        }
        castManager.routeMap = linkedHashMap;
        MutableStateFlow stateFlowImpl = castManager._routes;
        ArrayList arrayList2 = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(arrayList, 10));
        Iterator infoIterator = arrayList.iterator();
        while (infoIterator.hasNext()) {
            MediaRouter$RouteInfo info = (MediaRouter$RouteInfo) infoIterator.next();
            arrayList2.add(new CastRoute(info.mUniqueId, info.mName, info.mDescription));
        }
        stateFlowImpl.updateState(null, arrayList2);
    }

    @Override // com.elredex.core.player.cast.CastController
    public final void clearError() {
        this._lastError.setValue(null);
    }

    /**
     * Returns the selected route's name. It returns null when the router can't be reached, when
     * the default route is selected, or when the router has no default route.
     */
    @Override // com.elredex.core.player.cast.CastController
    public final String connectedRouteName() {
        Object selectedRoute;
        try {
            MediaRouter.getInstance(this.context.getApplicationContext());
            MediaRouter.checkCallingThread();
            selectedRoute = MediaRouter.getGlobalRouter().getSelectedRoute();
        } catch (Throwable th) {
            selectedRoute = new Result$Failure(th);
        }
        MediaRouter$RouteInfo routeInfo = (MediaRouter$RouteInfo) (selectedRoute instanceof Result$Failure ? null : selectedRoute);
        if (routeInfo == null) {
            return null;
        }
        MediaRouter.checkCallingThread();
        MediaRouter$RouteInfo defaultRoute = MediaRouter.getGlobalRouter().mDefaultRoute;
        if (defaultRoute == null) {
            _UtilJvmKt$$ExternalSyntheticLambda1.m$1("There is no default route.  The media router has not yet been fully initialized.");
            return null;
        }
        if (defaultRoute == routeInfo) {
            routeInfo = null;
        }
        if (routeInfo != null) {
            return routeInfo.mName;
        }
        return null;
    }

    /**
     * Failures are only logged, so stopping a cast never throws to the caller.
     */
    public final void endCastSession() {
        Object result;
        try {
            CastContext cast = CastContext.getSharedInstance(this.context);
            zzag.checkMainThread();
            cast.zzg.endCurrentSession(true);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = new Result$Failure(th);
        }
        Throwable error = Result.exceptionOrNull_impl(result);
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

    /**
     * Does nothing while a player already exists. If CastContext or the player can't be created,
     * it returns quietly and availability stays false.
     */
    @Override // com.elredex.core.player.cast.CastController
    public final void initialize() {
        Object castContextResult;
        Object playerResult;
        Context context = this.context;
        if (this.castPlayer != null) {
            return;
        }
        try {
            castContextResult = CastContext.getSharedInstance(context);
        } catch (Throwable th) {
            castContextResult = new Result$Failure(th);
        }
        if (((CastContext) (castContextResult instanceof Result$Failure ? null : castContextResult)) == null) {
            return;
        }
        try {
            zzr builder = new zzr();
            builder.zza = context;
            builder.zzb = new HlsManifest((byte) 5);
            CollectionsKt__IterablesKt.checkState(!builder.zzc);
            builder.zzc = true;
            RemoteCastPlayer remoteCastPlayer = new RemoteCastPlayer(builder);
            playerResult = remoteCastPlayer;
            remoteCastPlayer.sessionAvailabilityListener = new HintHandler(this, (byte) 26);
        } catch (Throwable th2) {
            playerResult = new Result$Failure(th2);
        }
        RemoteCastPlayer remoteCastPlayer2 = (RemoteCastPlayer) (playerResult instanceof Result$Failure ? null : playerResult);
        if (remoteCastPlayer2 == null) {
            return;
        }
        // Availability is set to true only after the player has been built and its listener
        // attached.
        this.castPlayer = remoteCastPlayer2;
        this._available.updateState(null, Boolean.TRUE);
    }

    @Override // com.elredex.core.player.cast.CastController
    public final StateFlow isAvailable() {
        return this.isAvailable;
    }

    @Override // com.elredex.core.player.cast.CastController
    public final StateFlow isCasting() {
        return this.isCasting;
    }

    /**
     * Stops discovery, detaches the player's listeners, ends the session, then resets all state.
     * It may be called without initialize; the state is still reset and availability becomes
     * false. The player part must run on the main thread.
     */
    @Override // com.elredex.core.player.cast.CastController
    public final void release() {
        stopDiscovery();
        RemoteCastPlayer remoteCastPlayer = this.castPlayer;
        if (remoteCastPlayer != null) {
            remoteCastPlayer.sessionAvailabilityListener = null;
            // Releases the player: detaches its status listener and ends the current session
            Cast cast = remoteCastPlayer.cast;
            androidx.media3.common.util.Log.i("RemoteCastPlayer",
                    "Release " + Integer.toHexString(System.identityHashCode(remoteCastPlayer)) + " [AndroidXMedia3/1.11.1] ["
                    + Util.DEVICE_DEBUG_INFO + "] [" + MediaLibraryInfo.registeredModules() + "]");
            if (Build.VERSION.SDK_INT >= 30) {
                RemoteCastPlayer$Api30Impl api30Impl = remoteCastPlayer.api30Impl;
                if (api30Impl != null) {
                    api30Impl.release();
                }
            }
            // If a CastContext exists, the status listener is removed from the session manager.
            // Otherwise it is removed from the pending listeners.
            RemoteCastPlayer$StatusListener statusListener = remoteCastPlayer.statusListener;
            DrawableUtils.verifyMainThread();
            CastContext castContext = (CastContext) cast.castContext;
            if (castContext != null) {
                zzag.checkMainThread();
                SessionManager sessionManager = castContext.zzg;
                zzag.checkMainThread();
                if (statusListener != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        zaa sessionManagerProxy = sessionManager.zzb;
                        zzbh listenerStub = new zzbh(statusListener);
                        Parcel parcel = sessionManagerProxy.zza();
                        zzc.zze(parcel, listenerStub);
                        sessionManagerProxy.zzc(parcel, 3);
                    } catch (RemoteException e) {
                        SessionManager.zza.d(e, "Unable to call %s on %s.", "removeSessionManagerListener", "zzaw");
                    }
                }
            } else {
                ((ArrayList) cast.pendingListeners).remove(statusListener);
            }
            DrawableUtils.verifyMainThread();
            CastContext currentContext = (CastContext) cast.castContext;
            if (currentContext != null) {
                zzag.checkMainThread();
                currentContext.zzg.endCurrentSession(false);
            }
        }
        // Cleared even when no player existed, so a later initialize builds a new one.
        this.castPlayer = null;
        this.transferred = false;
        this.relay.stop();
        this._available.updateState(null, Boolean.FALSE);
    }

    /**
     * Unknown or stale ids are ignored. routeMap is empty whenever discovery is not running.
     */
    @Override // com.elredex.core.player.cast.CastController
    public final void selectRoute(String routeId) {
        MediaRouter$RouteInfo routeInfo = (MediaRouter$RouteInfo) this.routeMap.get(routeId);
        if (routeInfo != null) {
            routeInfo.select(true);
        }
    }

    /**
     * Does nothing while a callback is registered. If the CastContext or its merged selector is
     * unavailable, no callback is registered.
     */
    @Override // com.elredex.core.player.cast.CastController
    public final void startDiscovery() {
        Object selectorResult;
        Context context = this.context;
        if (this.routeCallback != null) {
            return;
        }
        try {
            CastContext sharedInstance = CastContext.getSharedInstance(context);
            selectorResult = sharedInstance.getMergedSelector();
        } catch (Throwable th) {
            selectorResult = new Result$Failure(th);
        }
        MediaRouteSelector mediaRouteSelector = (MediaRouteSelector) (selectorResult instanceof Result$Failure ? null : selectorResult);
        if (mediaRouteSelector == null) {
            return;
        }
        MediaRouter mediaRouter = MediaRouter.getInstance(context.getApplicationContext());
        CastRouteCallback castRouteCallback = new CastRouteCallback(mediaRouter, this, mediaRouteSelector);
        // Stored before registering, so a second call returns early.
        this.routeCallback = castRouteCallback;
        mediaRouter.addCallback(mediaRouteSelector, castRouteCallback, 1);
        // The callback only reports later changes, so routes already known are published right
        // away.
        refreshRoutes(this, mediaRouteSelector);
    }

    @Override // com.elredex.core.player.cast.CastController
    public final void stopCasting() {
        endCastSession();
    }

    /**
     * The callback is cleared before removal, so a repeated call returns early. Removal errors are
     * swallowed, and routes are emptied regardless.
     */
    @Override // com.elredex.core.player.cast.CastController
    public final void stopDiscovery() {
        CastRouteCallback callback = this.routeCallback;
        if (callback == null) {
            return;
        }
        this.routeCallback = null;
        try {
            MediaRouter.getInstance(this.context.getApplicationContext()).removeCallback(callback);
        } catch (Throwable th) {
        }
        this.routeMap = EmptyMap.INSTANCE;
        this._routes.updateState(null, EmptyList.INSTANCE);
    }
}
