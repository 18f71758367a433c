/*
 * Stand-in for the cast framework's CastContext (play-services-cast-framework), which loads its
 * implementation from Google Play services, which the host lacks. It reads the app's
 * OptionsProvider from the manifest as the real one does, and adds one receiver route to the
 * MediaRouter (a device named "Living Room TV" in the receiver's cast category): selecting it
 * starts a cast session, selecting another route ends it. The members are those the app and
 * media3-cast call.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.concurrent.Executor;

public class CastContext {
    private static CastContext instance;
    private final SessionManager sessionManager;
    private final MediaRouteSelector selector;

    private CastContext(Context context) throws Exception {
        String provider = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        CastOptions options = ((OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance())
                .getCastOptions(context);
        String category = CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId());
        selector = new MediaRouteSelector.Builder().addControlCategory(category).build();
        sessionManager = new SessionManager(context);
        MediaRouter.getInstance(context).addProvider(new ReceiverProvider(context, category, sessionManager));
    }

    public static CastContext getSharedInstance(Context context) {
        if (instance == null) {
            try {
                instance = new CastContext(context.getApplicationContext());
            } catch (Exception e) {
                throw new IllegalStateException("cast options unavailable", e);
            }
        }
        return instance;
    }

    public static Task<CastContext> getSharedInstance(Context context, Executor executor) {
        return Tasks.forResult(getSharedInstance(context));
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public MediaRouteSelector getMergedSelector() {
        return selector;
    }

    /** The one receiver: its controller starts the session when selected and ends it when left. */
    private static final class ReceiverProvider extends MediaRouteProvider {
        ReceiverProvider(Context context, String category, SessionManager sessions) {
            super(context);
            IntentFilter filter = new IntentFilter();
            filter.addCategory(category);
            setDescriptor(new MediaRouteProviderDescriptor.Builder()
                    .addRoute(new MediaRouteDescriptor.Builder("receiver", "Living Room TV")
                            .setDescription("Cast receiver")
                            .addControlFilter(filter)
                            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                            .build())
                    .build());
            this.sessions = sessions;
        }

        private final SessionManager sessions;

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {
                @Override
                public void onSelect() {
                    // As on a device, the session starts once the route is selected.
                    getHandler().post(() -> sessions.start(routeId));
                }

                @Override
                public void onUnselect(int reason) {
                    sessions.end();
                }
            };
        }
    }
}
