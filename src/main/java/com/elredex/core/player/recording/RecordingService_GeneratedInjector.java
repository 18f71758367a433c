package com.elredex.core.player.recording;

/**
 * Injects a {@link RecordingService}; the service component implements it.
 */
public interface RecordingService_GeneratedInjector {
  void injectRecordingService(RecordingService recordingService);
}
