package com.elredex.core.player.recording;

/**
 * Empty interface; implementing it requires no methods.
 */
public interface RecordingService_GeneratedInjector {
}
