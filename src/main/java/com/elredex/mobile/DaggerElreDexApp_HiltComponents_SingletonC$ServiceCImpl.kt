/*
 * Holds no providers of its own; each inject method fills the service's fields from providers of
 * the singleton component it was built with.
 */
package com.elredex.mobile

import com.elredex.core.player.download.C0reDownloadService_GeneratedInjector
import com.elredex.core.player.recording.RecordingService
import com.elredex.core.player.recording.RecordingService_GeneratedInjector
import com.elredex.core.player.service.C0rePlaybackService
import com.elredex.core.player.service.C0rePlaybackService_GeneratedInjector

import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.internal.GeneratedComponent

public class `DaggerElreDexApp_HiltComponents_SingletonC$ServiceCImpl`(
  @JvmField
  public val singletonCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`,
) : C0reDownloadService_GeneratedInjector,
    RecordingService_GeneratedInjector,
    C0rePlaybackService_GeneratedInjector,
    ServiceComponent,
    GeneratedComponent {
  /**
   * Assigns the store, recorder and controller in that order, one get() each; the fields are set
   * after the service object already exists, so they stay unset until this method runs.
   */
  override fun injectRecordingService(recordingService: RecordingService) {
    recordingService.store = singletonCImpl.recordingStoreProvider.get()
    recordingService.recorder = singletonCImpl.streamRecorderProvider.get()
    recordingService.controller = singletonCImpl.recordingControllerProvider.get()
  }

  override fun injectC0rePlaybackService(c0rePlaybackService: C0rePlaybackService) {
    // The playback service's only injected field.
    c0rePlaybackService.playerManager = singletonCImpl.elreDexManagerProvider.get()
  }
}
