/*
 * Builds the app's dependency graph. builder() collects the application-context module, and
 * build() creates the root singleton component from it. The four nested builders each create one
 * child scope for Hilt's component managers. Each holds the parent components it was constructed
 * with and the runtime object it receives through a setter. Every builder follows one order: call
 * the setters, then build(), which throws if a required value was never set.
 */
package com.elredex.mobile;

import android.app.Activity;
import android.app.Service;
import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Entry of the app's component: {@link #builder()} builds the root component
 * ({@code DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl}) from the application-context
 * module. The nested builders create the child components that Hilt's component managers ask
 * for.
 */
public final class DaggerElreDexApp_HiltComponents_SingletonC {
  /**
   * Private and empty, so the class serves only as a holder for builder() and the nested builder
   * types.
   */
  private DaggerElreDexApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the values for one root component; the module field stays null until
   * applicationContextModule is called.
   */
  public static final class Builder {
    private AppContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * A null module fails here with a NullPointerException rather than at build time, and the
     * builder returns itself so calls can be chained.
     */
    public Builder applicationContextModule(AppContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Throws IllegalStateException if applicationContextModule was never called; each call creates
     * a new root component instance.
     */
    public DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, AppContextModule.class);
      return new DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Creates the activity-retained scope, the parent that ActivityCBuilder and ViewModelCBuilder
   * later receive alongside the singleton.
   */
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl build() {
      // A holder must have been set through savedStateHandleHolder before build, otherwise this
      // throws IllegalStateException.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Needs both the singleton and the retained component, so an activity component can reach
   * bindings of both enclosing scopes.
   */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    private final DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    public ActivityCBuilder(DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
        DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public DaggerElreDexApp_HiltComponents_SingletonC$ActivityCImpl build() {
      // Throws IllegalStateException unless activity was called before build.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new DaggerElreDexApp_HiltComponents_SingletonC$ActivityCImpl(singletonCImpl, activityRetainedCImpl);
    }
  }

  /**
   * Builds the per-ViewModel scope under the same two parents as an activity; both
   * savedStateHandle and viewModelLifecycle are required.
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    private final DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
        DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public DaggerElreDexApp_HiltComponents_SingletonC$ViewModelCImpl build() {
      // The handle is checked first, so when both setters were skipped the error names
      // SavedStateHandle; the handle is then passed into the new component.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new DaggerElreDexApp_HiltComponents_SingletonC$ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Services get only the singleton as parent, so no activity or retained-scope binding is
   * reachable from a service component.
   */
  public static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    private Service service;

    public ServiceCBuilder(DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public DaggerElreDexApp_HiltComponents_SingletonC$ServiceCImpl build() {
      // Throws IllegalStateException unless service was called before build.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new DaggerElreDexApp_HiltComponents_SingletonC$ServiceCImpl(singletonCImpl);
    }
  }
}
