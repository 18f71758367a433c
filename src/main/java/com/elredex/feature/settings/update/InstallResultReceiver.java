/*
 * Receives package install status broadcasts. When the status asks for user action, it launches
 * the confirmation intent carried in the broadcast. It then publishes the status and message to
 * InstallResultBus.events in every case.
 */
package com.elredex.feature.settings.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class InstallResultReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Intent installIntent;
        // A broadcast without the status extra is read as status 1.
        int status = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
        String message = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");
        // The installer needs the user's confirmation before it can go on.
        if (status == -1) {
            // API 33 and later use the typed getParcelableExtra overload; older versions use the
            // untyped one.
            if (Build.VERSION.SDK_INT >= 33) {
                installIntent = (Intent) intent.getParcelableExtra("android.intent.extra.INTENT", Intent.class);
            } else {
                installIntent = (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
            }
            if (installIntent != null) {
                try {
                    // Any failure to start the activity is swallowed, so the result below is still
                    // emitted.
                    context.startActivity(installIntent.addFlags(268435456));
                } catch (Throwable ignored) {
                }
            }
        }
        // Runs for every status, including -1 after the confirmation intent has been started.
        InstallResultBus.events.tryEmit(new InstallResult(status, message));
    }
}
