/*
 * Maps a one-byte code, fixed at construction, to a freshly made initial value, so one class can
 * stand in for many no-argument factories. Results are typed Any?, so each caller must cast to the
 * type its code yields.
 */
package com.elredex.feature.home

import android.media.MediaCodecList
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.elredex.core.network.plex.PlexDirectory
import com.elredex.core.network.plex.PlexGuid
import com.elredex.core.network.plex.PlexMedia
import com.elredex.core.network.plex.PlexMetadata
import com.elredex.core.network.plex.PlexTag
import com.elredex.core.network.stremio.StremioCatalogDescriptor
import com.elredex.core.network.stremio.StremioExtra
import com.elredex.core.network.stremio.StremioMeta
import com.elredex.core.network.stremio.StremioStream
import com.elredex.core.network.stremio.StremioVideo
import com.elredex.core.network.update.GhAsset
import com.elredex.core.player.cast.NoOpCastController
import com.elredex.core.player.multiview.MediaCodecDecoderInventory
import com.elredex.core.player.multiview.MultiViewPlanner
import com.elredex.feature.livetv.LiveTvTab
import com.elredex.feature.playerui.gesture.ZoomState
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement

/** Creates the initial value or lazily built object selected by [kind]. */
class InitialValueFactory(private val kind: Byte) : () -> Any? {

    /**
     * The byte widens to Int before matching, so negative codes and codes above 28 fall to else
     * and give null; each call builds a new object, e.g. kind 0 called twice yields two separate
     * state holders.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> mutableStateOf(false)
        // Codes 1 to 12 give serializers for JSON arrays whose elements use the named type's
        // serializer.
        1 -> ListSerializer(PlexDirectory.serializer())
        2 -> ListSerializer(PlexMetadata.serializer())
        3 -> ListSerializer(PlexTag.serializer())
        4 -> ListSerializer(PlexMedia.serializer())
        5 -> ListSerializer(PlexGuid.serializer())
        6 -> ListSerializer(StremioExtra.serializer())
        7 -> ListSerializer(StremioMeta.serializer())
        8 -> ListSerializer(StremioCatalogDescriptor.serializer())
        9 -> ListSerializer(JsonElement.serializer())
        10 -> ListSerializer(StremioVideo.serializer())
        11 -> ListSerializer(StremioStream.serializer())
        12 -> ListSerializer(GhAsset.serializer())
        13 -> MediaCodecDecoderInventory()
        // Decoders only; encoders are left out.
        14 -> MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filterNot { it.isEncoder }
        // Unlike code 13, the planner reuses the inventory held by the shared lazy delegate
        // instead of building its own.
        15 -> MultiViewPlanner(MediaCodecDecoderInventory.`shared$delegate`.value)
        16 -> true
        17 -> mutableStateOf(LiveTvTab.CHANNELS)
        18 -> mutableIntStateOf(3)
        19 -> mutableStateOf(false)
        20 -> NoOpCastController.INSTANCE
        21 -> mutableIntStateOf(0)
        22 -> ZoomState.Identity
        23 -> mutableStateOf(false)
        24 -> mutableStateOf("")
        25 -> mutableStateOf(false)
        // Typed Any? so the state can later hold a value of any type, starting empty.
        26 -> mutableStateOf<Any?>(null)
        27 -> mutableStateOf(false)
        28 -> mutableStateOf<Any?>(null)
        else -> null
    }
}
