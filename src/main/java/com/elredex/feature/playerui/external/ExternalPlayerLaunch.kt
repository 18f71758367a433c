package com.elredex.feature.playerui.external

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import com.elredex.core.common.url.ExternalPlaybackUrls
import com.elredex.mobile.R

/**
 * Offers [url] to the other video players on the device through the system chooser, with [title]
 * as the item's title. Only launchable URLs whose scheme is in ANDROID_SCHEMES reach the chooser;
 * this app is kept out of it. When nothing can take the stream a toast says so.
 */
fun openInExternalPlayer(context: Context, url: String, title: String?) {
    var launched = false
    if (ExternalPlaybackUrls.isLaunchable(url) && ExternalPlaybackUrls.scheme(url) in ExternalPlayerHandoffKt.ANDROID_SCHEMES) {
        val viewIntent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*")
        if (title != null) viewIntent.putExtra("title", title)
        // Keep this app out of the chooser.
        val excluded = context.packageManager
            .queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY)
            .mapNotNull { it.activityInfo }
            .filter { it.packageName == context.packageName }
            .map { ComponentName(it.packageName, it.name) }
        val chooser = Intent.createChooser(viewIntent, context.getString(R.string.playerui_external_chooser))
        if (excluded.isNotEmpty()) {
            chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excluded.toTypedArray())
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(chooser)
            launched = true
        } catch (e: ActivityNotFoundException) {
        }
    }
    if (!launched) {
        Toast.makeText(context, R.string.playerui_external_failed, Toast.LENGTH_LONG).show()
    }
}
