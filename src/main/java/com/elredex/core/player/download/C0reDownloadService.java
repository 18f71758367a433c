/*
 * Runs media downloads as a Media3 foreground service. On creation it fetches the offline download
 * manager from the Hilt service component, and it then gives that manager's DownloadManager to the
 * base class. It builds progress notifications on its own channel. The component is created lazily
 * under a lock, and injection happens once and before super.onCreate. No scheduler is supplied.
 */
package com.elredex.core.player.download;

import android.app.Notification;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.Scheduler;
import androidx.work.Worker$$ExternalSyntheticLambda0;

import com.elredex.mobile.DaggerElreDexApp_HiltComponents_SingletonC$ServiceCImpl;
import com.elredex.mobile.R;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class C0reDownloadService extends DownloadService implements GeneratedComponentManager {
    public static final String CHANNEL_ID = "c0re_downloads";
    /**
     * Id of the foreground progress notification, handed to the base class.
     */
    public static final int FOREGROUND_NOTIFICATION_ID = 4302;
    public OfflineDownloadManager offlineDownloads;
    /**
     * volatile lets the unlocked first check in generatedComponent see a manager that another
     * thread has finished building.
     */
    public volatile ServiceComponentManager componentManager = null;
    public final Object componentManagerLock = new Object();
    /**
     * Makes sure onCreate injects offlineDownloads only once.
     */
    public boolean injected = false;
    /**
     * Created on the first getValue call in getForegroundNotification and then reused; the caller
     * casts the value to DownloadNotificationHelper.
     */
    public final Lazy notificationHelper$delegate = LazyKt.lazy(new Worker$$ExternalSyntheticLambda0(this, (byte) 14));

    public C0reDownloadService() {
        // Passes the notification id, the default update interval, the channel id and its name
        // resource; the final 0 means the channel has no description resource.
        super(FOREGROUND_NOTIFICATION_ID, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL, CHANNEL_ID, R.string.download_channel_name, 0);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from both creating it.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        if (!this.injected) {
            this.injected = true;
            // Must run before super.onCreate, because the base class calls getDownloadManager
            // during onCreate, and that reads offlineDownloads.
            this.offlineDownloads = (OfflineDownloadManager) ((DaggerElreDexApp_HiltComponents_SingletonC$ServiceCImpl) (C0reDownloadService_GeneratedInjector) generatedComponent()).singletonCImpl.offlineDownloadManagerProvider.get();
        }
        super.onCreate();
    }

    @Override
    protected DownloadManager getDownloadManager() {
        // offlineDownloads is null until onCreate has injected it.
        return this.offlineDownloads.getDownloadManager();
    }

    /** No scheduler: the manifest declares no job service, so downloads wait for the app. */
    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        // Builds the notification with the system download icon, no content intent and no message,
        // from the current downloads and any unmet requirement flags.
        return ((DownloadNotificationHelper) this.notificationHelper$delegate.getValue()).buildProgressNotification(
                this, android.R.drawable.stat_sys_download, null, null, downloads, notMetRequirements);
    }
}
