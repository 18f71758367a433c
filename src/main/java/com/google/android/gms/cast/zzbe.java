/*
 * Turns connection events reported to a zzbl into state changes on its zzbm and notifies the
 * zzbm's registered zzz listeners. zzbl builds one instance per event and posts it to the handler
 * returned by zzbm.zzK(), so run() executes on that handler's thread. Each branch sets the zzbm's
 * state field zzz first and then walks the listener list zzy while holding its monitor. For each
 * listener that has a session proxy, it writes the event's code into a Parcel and forwards it.
 * Failure and disconnect branches then call a follow-up method on the zzbm once the lock is
 * released.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.zzaj;
import com.google.android.gms.cast.framework.zzal;
import com.google.android.gms.cast.framework.zzz;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.cast.zzc;

import java.util.Iterator;
import java.util.List;

/**
 * One instance carries a single event: the callback whose zzbm it updates and an int code, with
 * the kind byte choosing the branch run() takes.
 */
public final class zzbe implements Runnable {
    /**
     * Branch selector: 0 is a connection result, 1 a suspension, 2 an application disconnect, and
     * any other value (zzbl posts 3) resets the zzbm and reports a disconnect.
     */
    public final byte $r8$classId;
    public final zzbl zza;
    public final int zzb;

    public zzbe(zzbl castStateCallback, int i, byte b) {
        this.$r8$classId = b;
        this.zza = castStateCallback;
        this.zzb = i;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                int i = this.zzb;
                zzbl castStateCallback = this.zza;
                zzbm castConnectionManager = castStateCallback.zza;
                // A code of 0 counts as success: the state becomes 3, both flags are set, and each
                // listener gets a plain zza() call with no parcel. Any other code, for example 7,
                // takes the failure path below with the state set to 1.
                if (i == 0) {
                    castConnectionManager.zzz = 3;
                    castConnectionManager.zzk = true;
                    castConnectionManager.zzl = true;
                    // Iterating while holding the zzy monitor keeps this loop serialized with any
                    // other block that locks the same list.
                    synchronized (castConnectionManager.zzy) {
                        for (zzz listener : (List<zzz>) castConnectionManager.zzy) {
                            listener.zza();
                        }
                    }
                    return;
                }
                castConnectionManager.zzz = 1;
                synchronized (castConnectionManager.zzy) {
                    Iterator<zzz> it = castConnectionManager.zzy.iterator();
                    while (it.hasNext()) {
                        // Listeners whose zza.zze proxy is null get no failure notice, but they
                        // are still iterated.
                        zzal sessionProxy = it.next().zza.zze;
                        if (sessionProxy != null) {
                            try {
                                // Keeps the RemoteException handler reachable for the compiler.
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                // The raw code is wrapped in a ConnectionResult and written into
                                // the parcel from the proxy's zza(). That parcel is passed to zzc
                                // with 3, the same call the disconnect branch makes.
                                ConnectionResult connectionResult = new ConnectionResult(i, null, null);
                                Parcel data = ((zzaj) sessionProxy).zza();
                                zzc.zzc(data, connectionResult);
                                ((zzaj) sessionProxy).zzc(data, 3);
                            } catch (RemoteException e) {
                                // A RemoteException is only logged, and the loop moves on, so one
                                // unreachable proxy does not stop the remaining listeners from
                                // being notified.
                                CastSession.zzb.d(e, "Unable to call %s on %s.", "onConnectionFailed", "zzal");
                            }
                        }
                    }
                }
                // This follow-up runs only on the failure path, after every listener has been
                // tried and the zzy lock has been released.
                castStateCallback.zza.zzV();
                return;
            case 1:
                zzbm castConnectionManager2 = this.zza.zza;
                // The state is set to 4 before any listener hears of the suspension.
                castConnectionManager2.zzz = 4;
                int i2 = this.zzb;
                synchronized (castConnectionManager2.zzy) {
                    for (zzz listener : (List<zzz>) castConnectionManager2.zzy) {
                        zzal sessionProxy2 = listener.zza.zze;
                        if (sessionProxy2 != null) {
                            try {
                                // Keeps the RemoteException handler reachable for the compiler.
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                Parcel data2 = ((zzaj) sessionProxy2).zza();
                                // Unlike the failure and disconnect paths, the suspension reason
                                // goes into the parcel as a bare int, and the call uses 2 rather
                                // than 3.
                                data2.writeInt(i2);
                                ((zzaj) sessionProxy2).zzc(data2, 2);
                            } catch (RemoteException e2) {
                                CastSession.zzb.d(e2, "Unable to call %s on %s.", "onConnectionSuspended", "zzal");
                            }
                        }
                    }
                }
                return;
            case 2:
                // No null check is made here. zzbl.zzi posts this kind only when zzx was non-null
                // at posting time.
                this.zza.zza.zzx.onApplicationDisconnected(this.zzb);
                return;
            default:
                zzbl castStateCallback2 = this.zza;
                zzbm castConnectionManager3 = castStateCallback2.zza;
                // The reset clears the two -1 counters, the metadata and string stored by
                // zzbl.zze, and the double and flag fields, and calls zzt(). It then marks the
                // state 1 before listeners are told of the disconnect code.
                castConnectionManager3.zzt = -1;
                castConnectionManager3.zzu = -1;
                castConnectionManager3.zzp = null;
                castConnectionManager3.zzq = null;
                castConnectionManager3.zzr = 0.0d;
                castConnectionManager3.zzt();
                castConnectionManager3.zzs = false;
                castConnectionManager3.zzv = null;
                castConnectionManager3.zzz = 1;
                int i3 = this.zzb;
                synchronized (castConnectionManager3.zzy) {
                    Iterator<zzz> it2 = castConnectionManager3.zzy.iterator();
                    while (it2.hasNext()) {
                        zzal sessionProxy3 = it2.next().zza.zze;
                        if (sessionProxy3 != null) {
                            try {
                                // Keeps the RemoteException handler reachable for the compiler.
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                ConnectionResult connectionResult3 = new ConnectionResult(i3, null, null);
                                Parcel data3 = ((zzaj) sessionProxy3).zza();
                                zzc.zzc(data3, connectionResult3);
                                ((zzaj) sessionProxy3).zzc(data3, 3);
                            } catch (RemoteException e3) {
                                // The log names onDisconnected, although the parcel and the call
                                // with 3 match the failure branch exactly.
                                CastSession.zzb.d(e3, "Unable to call %s on %s.", "onDisconnected", "zzal");
                            }
                        }
                    }
                }
                // zzW() is called after all proxies have been notified and outside the zzy lock.
                castStateCallback2.zza.zzW();
                return;
        }
    }
}
