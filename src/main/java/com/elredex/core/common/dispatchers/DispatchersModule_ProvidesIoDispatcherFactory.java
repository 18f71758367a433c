/*
 * Dagger factory whose static method returns the coroutine dispatcher used for blocking IO work.
 */
package com.elredex.core.common.dispatchers;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public abstract class DispatchersModule_ProvidesIoDispatcherFactory implements Provider {
  public static CoroutineDispatcher providesIoDispatcher() {
    CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
    // Dispatchers.IO is the shared default IO scheduler.
    DefaultIoScheduler ioScheduler = DefaultIoScheduler.INSTANCE;
    // Dagger requires a non-null result from a provides method, and this check throws if the value
    // is null.
    Preconditions.checkNotNullFromProvides(ioScheduler);
    return ioScheduler;
  }
}
