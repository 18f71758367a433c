package com.elredex.core.player.download;

import androidx.media3.exoplayer.offline.DownloadService;
import androidx.work.Worker$$ExternalSyntheticLambda0;

import com.elredex.mobile.DaggerElreDexApp_HiltComponents_SingletonC$ServiceCImpl;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.SynchronizedLazyImpl;

public final class C0reDownloadService extends DownloadService implements GeneratedComponentManager {
    public OfflineDownloadManager offlineDownloads;
    public volatile ServiceComponentManager componentManager = null;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final SynchronizedLazyImpl notificationHelper$delegate = new SynchronizedLazyImpl(new Worker$$ExternalSyntheticLambda0(this, (byte) 14));

    /**
     * Double-checked locking. The volatile field lets the unlocked first read see a fully built
     * manager, and the lock ensures only one manager is ever created.
     */
    @Override
    public final Object generatedComponent() {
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
        // Injection happens at most once and before super.onCreate(), so offlineDownloads is set
        // before the base class's onCreate runs.
        if (!this.injected) {
            this.injected = true;
            this.offlineDownloads = (OfflineDownloadManager) ((DaggerElreDexApp_HiltComponents_SingletonC$ServiceCImpl) (C0reDownloadService_GeneratedInjector) generatedComponent()).singletonCImpl.offlineDownloadManagerProvider.get();
        }
        super.onCreate();
    }
}
