/*
 * Turns each emitted favourites list into the launcher's dynamic shortcuts. Each of the first few
 * channels becomes a long-lived shortcut whose id comes from the channel id, with truncated labels
 * and a deep link to that channel. Any failure leaves the existing shortcuts as they were.
 */
package com.elredex.mobile.link

import android.content.pm.ShortcutManager
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.elredex.core.model.Channel
import com.elredex.mobile.R
import kotlinx.coroutines.flow.FlowCollector

internal class ShortcutPublisher(
    private val integration: LauncherIntegration,
) : FlowCollector<List<Channel>> {

    override suspend fun emit(value: List<Channel>) {
        val context = integration.context
        try {
            // A missing ShortcutManager makes this throw, which ends in the catch below. For
            // example, a limit of 5 gives 3 channels, a limit of 4 gives 2, and a limit of 2 or
            // less gives none.
            val maxCount = context.getSystemService(ShortcutManager::class.java)!!.maxShortcutCountPerActivity
            // Two below the launcher's limit, at most three channels.
            val shortcuts = value.take((maxCount - 2).coerceIn(0, 3)).map { channel ->
                ShortcutInfoCompat.Builder(context, "channel_" + channel.id)
                    .setShortLabel(channel.name.take(24))
                    .setLongLabel(channel.name.take(48))
                    .setIcon(IconCompat.createWithResource(context, R.drawable.ic_shortcut_livetv))
                    .setIntent(deepLinkIntent(context, "elredex://channel/" + channel.id))
                    .setLongLived(true)
                    .build()
            }
            // This replaces the whole dynamic set, so channels that are no longer favourites lose
            // their shortcut, and an empty list removes them all.
            ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
        } catch (e: Throwable) {
            // Publishing shortcuts is best-effort; failures are ignored.
        }
    }
}
