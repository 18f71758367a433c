/*
 * Supplies the activity-retained lifecycle object: each get() returns a new RetainedLifecycleImpl,
 * with no caching of its own.
 */
package com.elredex.mobile

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.Provider

public class `DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider` : Provider<Any> {
  override fun get(): Any {
    // This is the provider for `ActivityRetainedLifecycle`
    return RetainedLifecycleImpl()
  }
}
