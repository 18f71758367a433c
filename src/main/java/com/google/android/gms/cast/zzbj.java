/*
 * A single Runnable that carries one of four unrelated jobs, chosen by the kind byte, and stores
 * its inputs in three untyped Object slots that each branch casts back. Kind 0 and the default
 * branch route an incoming text message to the RemoteMediaClient registered for its namespace, or
 * log and drop it. Kind 1 registers an observer and records how to undo it on a token, undoing it
 * at once if the token is already disposed. Kind 2 runs a Room transaction block to completion on
 * the current thread and cancels a waiting continuation if it throws.
 */
package com.google.android.gms.cast;

import androidx.compose.foundation.text.PlatformPasswordVisibilitySettingImpl;
import androidx.compose.foundation.text.RegistrationToken;
import androidx.compose.runtime.Recomposer$$ExternalSyntheticLambda6;
import androidx.glance.appwidget.AppWidgetUtilsKt$runGlance$1;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt__RoomDatabase_androidKt$withTransactionContext$transactionBlock$1;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzu;
import com.google.android.gms.cast.internal.zzv;

import java.util.HashMap;

import kotlin.coroutines.ContinuationInterceptor$Key;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DelayKt;

public final class zzbj implements Runnable {
    public final byte $r8$classId;
    /**
     * Kind 0: zzbl, namespace and message. Kind 1: settings object, observer and token. Kind 2:
     * continuation, database and block. Default: zzv, namespace and message.
     */
    public final Object zza;
    public final Object zzb;
    public final Object zzc;

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                zzbl castStateCallback = (zzbl) this.zza;
                HashMap namespaces = castStateCallback.zza.zze;
                RemoteMediaClient remoteMediaClient;
                // Only the map lookup is done under the map's lock. onMessageReceived runs after
                // the lock is released, so a client's handling never holds it.
                synchronized (namespaces) {
                    remoteMediaClient = (RemoteMediaClient) namespaces.get((String) this.zzb);
                }
                if (remoteMediaClient != null) {
                    remoteMediaClient.onMessageReceived((String) this.zzc);
                    return;
                }
                // Example: zzbl.zzm("ns", "hi") with no "ns" entry in the map ends here, and the
                // message is logged and discarded.
                zzbm.zzg.d("Discarded message for unknown namespace '%s'", this.zzb);
                return;
            case 1:
                // The observer is registered before the lock is taken. The disposed check and the
                // store of the unregister Runnable then happen together under the token's monitor.
                Runnable registerObserver = ((PlatformPasswordVisibilitySettingImpl) this.zza).registerObserver((Recomposer$$ExternalSyntheticLambda6) this.zzb);
                boolean z = false;
                RegistrationToken registrationToken = (RegistrationToken) this.zzc;
                synchronized (registrationToken) {
                    if (registrationToken.disposed) {
                        z = true;
                    } else {
                        registrationToken.unregister = registerObserver;
                    }
                }
                // If the token was already disposed, nothing will ever run the stored Runnable, so
                // the fresh registration is undone immediately, outside the lock.
                if (z) {
                    registerObserver.run();
                    return;
                }
                return;
            case 2:
                CancellableContinuationImpl cancellableContinuationImpl = (CancellableContinuationImpl) this.zza;
                try {
                    // Removing the ContinuationInterceptor from the context lets runBlocking drive
                    // the block on this thread with its own event loop rather than the caller's
                    // dispatcher.
                    DelayKt.runBlockingK(cancellableContinuationImpl.context.minusKey(ContinuationInterceptor$Key.$$INSTANCE), new AppWidgetUtilsKt$runGlance$1((RoomDatabase) this.zzb, cancellableContinuationImpl, (RoomDatabaseKt__RoomDatabase_androidKt$withTransactionContext$transactionBlock$1) this.zzc, null, (byte) 13));
                    return;
                } catch (Throwable th) {
                    // Any Throwable, including an Error, cancels the continuation instead of
                    // escaping run().
                    cancellableContinuationImpl.cancel(th);
                    return;
                }
            default:
                zzv castClient = (zzv) this.zza;
                RemoteMediaClient client;
                // Same routing as kind 0, but the namespace map is zzv's zzj, and it is both
                // locked and read through castClient.
                synchronized (castClient.zzj) {
                    client = (RemoteMediaClient) castClient.zzj.get((String) this.zzb);
                }
                if (client != null) {
                    client.onMessageReceived((String) this.zzc);
                    return;
                }
                zzv.zzf.d("Discarded message for unknown namespace '%s'", this.zzb);
                return;
        }
    }

    /**
     * General constructor: the caller picks the kind and must pass objects matching that branch's
     * casts, or run() throws ClassCastException.
     */
    public zzbj(Object obj, Object obj2, Object obj3, byte b) {
        this.$r8$classId = b;
        this.zza = obj;
        this.zzb = obj2;
        this.zzc = obj3;
    }

    /**
     * Always selects the default branch. The owner argument is accepted but not stored.
     */
    public zzbj(zzu owner, zzv castClient, String str, String str2) {
        this.$r8$classId = 3;
        this.zza = castClient;
        this.zzb = str;
        this.zzc = str2;
    }
}
