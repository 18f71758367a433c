package com.elredex.core.player.multiview

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.player.engine.PlayerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * Verwaltet die aktiven Multi-View-Slots und ihre ExoPlayer-Instanzen.
 */
class MultiViewController(
    private val factory: PlayerFactory,
    private val preferences: UserPreferencesRepository,
) {
    private val planner: MultiViewPlanner by lazy { MultiViewPlanner(MediaCodecDecoderInventory()) }

    val _state = MutableStateFlow(MultiViewState())
    val state: StateFlow<MultiViewState> = _state.asStateFlow()

    /**
     * Slot öffnen oder ersetzen. Liefert `false`, wenn für den Slot kein Decoder frei ist.
     */
    suspend fun open(slot: Int, slotTitle: String, url: String, sessionId: String?, streamSourceId: String?): Boolean {
        // vorhandenen Slot freigeben, bevor wir neu aufbauen
        close(slot)

        // Read after close(slot), so the slot being replaced counts neither as active nor as
        // holding a decoder.
        val current = _state.value
        // Hardware-Decoder, die schon von Nebenslots (nicht Slot 0) belegt sind
        val hardwareInUse = current.slots.count {
            it != null && it.index != 0 && it.plan.decoder == DecoderPreference.HARDWARE
        }
        // Includes the slot being opened, so crowded means three or more slots.
        val slotCount = current.activeCount + 1
        val inventory = planner.inventory
        require(slot in 0 until 4) { "Slot $slot au\u00dferhalb von 0..3" }
        val plan: SlotPlan? = if (slot == 0) {
            // Slot 0 bekommt immer den Hardware-Decoder ohne Qualitätsgrenze
            SlotPlan(0, DecoderPreference.HARDWARE, Int.MAX_VALUE, Int.MAX_VALUE)
        } else {
            // Summed AVC hardware instances, 1 if a decoder's capabilities can't be read, capped
            // at 3. Two decoders with 16 instances each give 32, then 3.
            val hardwareBudget = inventory.infosCache.get()
                .filter { info ->
                    info.isHardwareAccelerated && info.supportedTypes.any { it.equals("video/avc", ignoreCase = true) }
                }
                .sumOf { info ->
                    runCatching { info.getCapabilitiesForType("video/avc").maxSupportedInstances }.getOrDefault(1)
                }
                .coerceAtMost(3)
            // ab drei gleichzeitigen Slots wird die Qualität weiter reduziert
            val crowded = slotCount > 2
            // Slot 0 is left out of hardwareInUse, so it never uses up the secondary-slot budget.
            if (hardwareInUse < hardwareBudget) {
                if (crowded) {
                    SlotPlan(slot, DecoderPreference.HARDWARE, 540, 2_500_000)
                } else {
                    SlotPlan(slot, DecoderPreference.HARDWARE, 720, 4_000_000)
                }
            } else if (inventory.infosCache.get().any { info ->
                    info.isSoftwareOnly && info.supportedTypes.any { it.equals("video/avc", ignoreCase = true) }
                }
            ) {
                if (crowded) {
                    SlotPlan(slot, DecoderPreference.SOFTWARE, 360, 1_000_000)
                } else {
                    SlotPlan(slot, DecoderPreference.SOFTWARE, 480, 1_500_000)
                }
            } else {
                null
            }
        }
        // A rejection leaves the slots untouched and builds no player.
        if (plan == null) {
            _state.value = current.copy(lastRejection = "Kein freier Decoder f\u00fcr Slot ${slot + 1}")
            return false
        }

        val settings = preferences.playerSettings.first()
        // Multi-view slots show live channels, so load errors are retried as live.
        val player = factory.build(settings, { true }, plan, sessionId, streamSourceId).player

        val mediaItem = MediaItem.Builder()
            .setClippingConfiguration(MediaItem.ClippingConfiguration.Builder().build())
            .setRequestMetadata(MediaItem.RequestMetadata.EMPTY)
            .setUri(url)
            .build()

        player.setMediaItem(mediaItem)
        // Audio-Fokus: nur der Fokus-Slot ist laut, alle anderen stumm.
        player.volume = if (slot == current.audioFocusSlot) 1f else 0f
        player
            .apply {
                setVideoScalingMode(C.VIDEO_SCALING_MODE_DEFAULT)
                prepare()
                playWhenReady = true
            }

        // A new list is built so the StateFlow emits a changed value instead of sharing a mutated
        // list. It starts from the state as it is now: another slot may have opened while the
        // settings were read.
        val latest = _state.value
        val slots = latest.slots.toMutableList().apply {
            this[slot] = MultiViewSlot(index = slot, title = slotTitle, url = url, plan = plan, player = player)
        }
        _state.value = latest.copy(slots = slots, lastRejection = null)
        return true
    }

    fun close(slot: Int) {
        val current = _state.value
        // Does nothing for an empty or out-of-range slot.
        val existing = current.slots.getOrNull(slot) ?: return
        // The player is released before the slot is cleared from state.
        existing.player.release()
        val slots = current.slots.toMutableList().apply { this[slot] = null }
        _state.value = current.copy(slots = slots)
    }
}
