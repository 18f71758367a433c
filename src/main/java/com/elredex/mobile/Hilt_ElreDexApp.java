package com.elredex.mobile;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link ElreDexApp}: owns the app's component, built on first use from the
 * application-context module, and injects the application's fields in {@link #onCreate()}.
 */
public abstract class Hilt_ElreDexApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerElreDexApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new AppContextModule(Hilt_ElreDexApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // Safe: ElreDexApp is the only subclass.
      ((ElreDexApp_GeneratedInjector) generatedComponent()).injectElreDexApp(UnsafeCasts.<ElreDexApp>unsafeCast(this));
    }
  }
}
