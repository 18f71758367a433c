/*
 * Holds a Wi-Fi multicast lock only while the current stream URL uses the udp or rtp scheme.
 * update reduces the URL to a lowercase scheme and acquires a lock if none is held; any other
 * scheme, or a null URL, goes to release. Both methods are synchronized on the instance, so the
 * lock field is read and replaced under one monitor.
 */
package com.elredex.core.player.network;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MulticastLockHolder {
    public final WifiManager wifi;

    @Nullable
    public WifiManager.MulticastLock lock;

    public MulticastLockHolder(@NotNull Context context) {
        this.wifi = (WifiManager) context.getApplicationContext().getSystemService(WifiManager.class);
    }

    public synchronized void update(@Nullable String url) {
        String scheme = null;
        String rawScheme = url != null ? StringsKt.substringBefore(StringsKt.trim((CharSequence) url).toString(), ":", "") : null;
        Iterable multicastSchemes = (Iterable) ArraysKt.toSet(new String[]{"udp", "rtp"});
        if (rawScheme != null) {
            scheme = rawScheme.toLowerCase(Locale.ROOT);
        }
        if (CollectionsKt.contains(multicastSchemes, scheme)) {
            WifiManager.MulticastLock multicastLockHolder = this.lock;
            if (multicastLockHolder == null || !multicastLockHolder.isHeld()) {
                WifiManager.MulticastLock lockAcquired = null;
                try {
                    if (this.wifi != null) {
                        WifiManager.MulticastLock lock = this.wifi.createMulticastLock("ElreDex:multicast");
                        if (lock != null) {
                            // Without reference counting, one release frees the lock however often
                            // acquire ran.
                            lock.setReferenceCounted(false);
                            lock.acquire();
                            lockAcquired = lock;
                        }
                    }
                } catch (SecurityException e) {
                    // Without the permission no lock is held
                }
                // A missing WifiManager or a SecurityException leaves the field null, so the next
                // udp or rtp update tries again.
                this.lock = lockAcquired;
            }
        } else {
            release();
        }
    }

    public synchronized void release() {
        WifiManager.MulticastLock it = this.lock;
        if (it != null) {
            // A lock that is no longer held is skipped rather than released again, and the field
            // is cleared either way.
            if (!it.isHeld()) {
                it = null;
            }
            if (it != null) {
                it.release();
            }
        }
        this.lock = null;
    }
}
