package com.elredex.core.data.sync;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.elredex.core.datastore.SyncInterval;

import java.util.concurrent.TimeUnit;

/** Schedules (or cancels) the source-sync worker from the user's preference. */
public final class SyncScheduler {
    public final Context context;

    public SyncScheduler(Context context) {
        this.context = context;
    }

    /**
     * Starts WorkManager on a cold start, so a sync run that the end of the process interrupted is
     * taken up again; with on-demand initialisation nothing else would start it before the user
     * opens a screen that syncs.
     */
    public final void warmupIfActive() {
        WorkManager.getInstance(context);
    }

    public final void apply(SyncInterval interval, boolean wifiOnly) {
        WorkManager workManager = WorkManager.getInstance(context);
        if (interval == SyncInterval.OFF) {
            // Cancels by the same unique name used when enqueuing, so the two strings must stay
            // identical.
            workManager.cancelUniqueWork("c0re-source-sync");
            return;
        }
        // interval.hours is the repeat period. The network and battery-not-low constraints
        // postpone a run until they hold.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SourceSyncWorker.class, interval.hours, TimeUnit.HOURS)
                .setConstraints(
                        new Constraints.Builder().setRequiredNetworkType(
                                wifiOnly ? NetworkType.UNMETERED : NetworkType.CONNECTED
                        ).setRequiresBatteryNotLow(true).build()
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.MINUTES)
                .addTag("c0re-sync")
                .build();
        // UPDATE changes the already-enqueued periodic work in place instead of replacing it with
        // a fresh request.
        workManager.enqueueUniquePeriodicWork(
                "c0re-source-sync",
                ExistingPeriodicWorkPolicy.UPDATE,
                request
        );
    }
}
