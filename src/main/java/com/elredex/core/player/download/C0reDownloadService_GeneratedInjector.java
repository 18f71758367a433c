/*
 * Empty interface; C0reDownloadService casts its component to it before reading the injected
 * manager.
 */
package com.elredex.core.player.download;

public interface C0reDownloadService_GeneratedInjector {
}
