/*
 * Lazily creates one ServiceComponentManager for this service and hands its generated component to
 * the injector, which fills the service's fields. onCreate injects before calling the superclass,
 * and the injected flag keeps a second inject() call from injecting again.
 */
package com.elredex.core.player.service;

import androidx.media3.session.MediaSessionService;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link C0rePlaybackService}: builds the service component on first use and injects
 * the service's fields in {@link #onCreate()}, before the service's own start-up runs.
 */
public abstract class Hilt_C0rePlaybackService extends MediaSessionService implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked first check in componentManager() sees a fully built manager that
   * another thread has published.
   */
  private volatile ServiceComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check under the lock stops a thread that waited here from replacing a manager
        // another thread just created.
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so an overriding or repeated inject() call
      // returns at once.
      injected = true;
      ((C0rePlaybackService_GeneratedInjector) this.generatedComponent()).injectC0rePlaybackService(UnsafeCasts.<C0rePlaybackService>unsafeCast(this));
    }
  }
}
