/*
 * Receives events from zzad callbacks and applies them to one zzbm. Connection, suspension,
 * disconnect, status and message events are posted as zzbe, zzbh or zzbj runnables to the handler
 * from zzbm.zzK(), so their work runs on that handler's thread. Application-connected,
 * integer-result and timed callbacks instead act directly on the calling thread. zze completes the
 * pending TaskCompletionSource held in zzbm.zzb.
 */
package com.google.android.gms.cast;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.cast.internal.zzaa;
import com.google.android.gms.cast.internal.zzad;
import com.google.android.gms.cast.internal.zzp;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzbl extends zzad {
    /**
     * The single zzbm whose state every callback here reads or changes.
     */
    public final zzbm zza;

    public zzbl(zzbm castConnectionManager) {
        super((byte) 1);
        this.zza = castConnectionManager;
    }

    @Override
    public final void zzb(int i) {
        // Kind 3 reaches zzbe's default branch, which resets the manager and reports a disconnect.
        this.zza.zzK().post(new zzbe(this, i, (byte) 3));
    }

    @Override
    public final void zzc(int i) {
        this.zza.zzK().post(new zzbe(this, i, (byte) 0));
    }

    @Override
    public final void zzd(int i) {
        this.zza.zzK().post(new zzbe(this, i, (byte) 1));
    }

    @Override
    public final void zze(ApplicationMetadata applicationMetadata, String str, String str2, boolean z) {
        zzbm castConnectionManager = this.zza;
        castConnectionManager.zzp = applicationMetadata;
        castConnectionManager.zzq = str;
        // A success Status with code 0 is bundled with the metadata and both strings as the task's
        // result.
        zzp result = new zzp(new Status(0, (String) null, (PendingIntent) null, (Bundle) null), applicationMetadata, str, str2, z);
        // trySetResult followed by clearing zzb under the zzn lock delivers at most one result per
        // pending task. A second zze call only updates zzp and zzq.
        synchronized (castConnectionManager.zzn) {
            TaskCompletionSource taskCompletionSource = castConnectionManager.zzb;
            if (taskCompletionSource != null) {
                taskCompletionSource.trySetResult(result);
            }
            castConnectionManager.zzb = null;
        }
    }

    @Override
    public final void zzf(int i) {
        this.zza.zzaa(i);
    }

    @Override
    public final void zzg(int i) {
        // zzg and zzh both forward their code unchanged to zzI.
        this.zza.zzI(i);
    }

    @Override
    public final void zzh(int i) {
        this.zza.zzI(i);
    }

    @Override
    public final void zzi(int i) {
        zzbm castConnectionManager = this.zza;
        // zzI runs synchronously here, before the optional application-disconnect notice is
        // posted.
        castConnectionManager.zzI(i);
        if (castConnectionManager.zzx != null) {
            castConnectionManager.zzK().post(new zzbe(this, i, (byte) 2));
        }
    }

    @Override
    public final void zzj$4() {
        zzbm.zzg.d("Deprecated callback: \"onStatusReceived\"");
    }

    @Override
    public final void zzk(zzaa statusUpdate) {
        this.zza.zzK().post(new zzbh(this, statusUpdate, (byte) 0));
    }

    @Override
    public final void zzl(com.google.android.gms.cast.internal.zza internalStatus) {
        this.zza.zzK().post(new zzbh(this, internalStatus, (byte) 11));
    }

    @Override
    public final void zzm(String str, String str2) {
        zzbm.zzg.d("Receive (type=text, ns=%s) %s", str, str2);
        // Kind 0 looks up the namespace in zzbm's zze map on the handler thread.
        this.zza.zzK().post(new zzbj((Object) this, (Object) str, (Object) str2, (byte) 0));
    }

    @Override
    public final void zzo(int i, long j) {
        this.zza.zzJ(i, j);
    }

    @Override
    public final void zzp(long j) {
        // Identical to zzo with a first argument of 0.
        this.zza.zzJ(0, j);
    }
}
