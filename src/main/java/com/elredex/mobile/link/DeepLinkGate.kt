package com.elredex.mobile.link

import android.net.Uri
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.datastore.ParentalSession
import kotlinx.coroutines.flow.first

/**
 * Turns an `elredex://` link (`channel/<id>`, `vod/<id>`, `search?q=<text>`, `live`) into a
 * [DeepLink]. A channel link opens only a channel that exists and, while parental control is
 * locked, none in a locked category nor any on a kids profile: such links resolve to null.
 */
class DeepLinkGate(
    private val profileRepository: ProfileRepository,
    private val liveRepository: LiveRepository,
    private val parentalSession: ParentalSession,
) {
    suspend fun resolve(uri: Uri): DeepLink? {
        if (uri.scheme != "elredex") return null
        val segments = listOfNotNull(uri.host) + uri.pathSegments
        return when (segments.firstOrNull()) {
            "channel" -> {
                val id = segments.getOrNull(1)?.toLongOrNull() ?: return null
                val channel = liveRepository.getChannel(id) ?: return null
                if (!parentalSession.unlocked.value) {
                    if (profileRepository.activeProfile.first().isKids) return null
                    if (channel.categoryId in liveRepository.lockedCategoryIds().first()) return null
                }
                DeepLink.Channel(channel.id)
            }
            "vod" -> segments.getOrNull(1)?.toLongOrNull()?.let { DeepLink.Vod(it) }
            "search" -> (uri.getQueryParameter("q") ?: segments.getOrNull(1))
                ?.takeIf { it.isNotBlank() }?.let { DeepLink.Search(it) }
            "live" -> DeepLink.LiveTv
            else -> null
        }
    }
}
