package com.elredex.mobile

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import com.elredex.core.data.sync.SourceSyncWorker

/**
 * Holds only the switching provider it was built around; creates each SourceSyncWorker with the
 * singletons of that provider's component.
 */
public class `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider1`(
  @JvmField
  public val switchingProvider: SwitchingProvider,
) : WorkerAssistedFactory<SourceSyncWorker> {
  override fun create(appContext: Context, params: WorkerParameters): SourceSyncWorker =
      SourceSyncWorker(appContext, params,
          switchingProvider.singletonCImpl.sourceSyncRepositoryProvider.get(),
          switchingProvider.singletonCImpl.provideWidgetUpdaterProvider.get())
}
