/*
 * Implements the activity-retained injection component, which sits under the singleton component
 * and creates activity components on request. Its one owned object is the retained lifecycle: the
 * switching provider makes a new one per call, so init wraps it in DoubleCheck and every get()
 * after the first returns that same instance.
 */
package com.elredex.mobile

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

public class `DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(
  @JvmField
  public val singletonCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`,
) : ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    ActivityRetainedComponent,
    GeneratedComponent {
  /**
   * Self-reference handed to activity builders as their retained parent.
   */
  @JvmField
  public val activityRetainedCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl` = this

  @JvmField
  public val provideActivityRetainedLifecycleProvider: Provider<Any>

  init {
    val switchingProvider = `DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider`()

    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider<Any>(switchingProvider)
  }

  override fun activityComponentBuilder(): ActivityComponentBuilder =
      DaggerElreDexApp_HiltComponents_SingletonC.ActivityCBuilder(singletonCImpl, activityRetainedCImpl)

  /**
   * The cast holds because the provider only ever returns a RetainedLifecycleImpl.
   */
  override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
      provideActivityRetainedLifecycleProvider.get() as ActivityRetainedLifecycle
}
