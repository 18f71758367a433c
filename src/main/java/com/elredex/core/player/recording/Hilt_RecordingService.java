/*
 * Gives RecordingService its Hilt component. componentManager creates one ServiceComponentManager
 * on its first call, generatedComponent reads from it, and inject uses that component to fill the
 * service's fields once.
 */
package com.elredex.core.player.recording;

import android.app.Service;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link RecordingService}: builds the service component on first use and injects
 * the service's fields in {@link #onCreate()}, before the service's own start-up runs.
 */
public abstract class Hilt_RecordingService extends Service implements GeneratedComponentManagerHolder {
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
    // This is double-checked locking; the field is volatile, so a thread that skips the lock still
    // sees a fully built manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
    // The flag makes repeated inject calls, from onCreate or a subclass, inject only once.
    if (!injected) {
      injected = true;
      ((RecordingService_GeneratedInjector) this.generatedComponent()).injectRecordingService(UnsafeCasts.<RecordingService>unsafeCast(this));
    }
  }
}
