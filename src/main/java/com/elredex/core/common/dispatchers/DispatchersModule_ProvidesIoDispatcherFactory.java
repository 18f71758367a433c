package com.elredex.core.common.dispatchers;

import dagger.internal.Provider;

import kotlin.text.UStringsKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public abstract class DispatchersModule_ProvidesIoDispatcherFactory implements Provider {
  public static CoroutineDispatcher providesIoDispatcher() {
    DefaultScheduler defaultScheduler = Dispatchers.Default;
    // Dispatchers.IO is the shared default IO scheduler.
    DefaultIoScheduler ioScheduler = DefaultIoScheduler.INSTANCE;
    // Fails fast if the scheduler is null, since this provider must not yield null.
    UStringsKt.checkNotNullFromProvides(ioScheduler);
    return ioScheduler;
  }
}
