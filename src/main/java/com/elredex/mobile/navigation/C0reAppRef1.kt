package com.elredex.mobile.navigation

import android.os.Trace
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.traverseAncestors
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.viewModelScope
import androidx.paging.compose.LazyPagingItems
import coil3.network.HttpException
import com.elredex.feature.vod.VodBrowserViewModel
import com.elredex.feature.vod.VodDetailViewModel
import com.elredex.mobile.network.LocalNetworkPermissionController
import com.elredex.mobile.onboarding.OnboardingViewModel
import dev.chrisbanes.haze.HazeArea
import dev.chrisbanes.haze.HazeEffectNode
import dev.chrisbanes.haze.`HazeEffectNode$$ExternalSyntheticLambda8`
import dev.chrisbanes.haze.`HazeEffectNode$onPostDraw$1`
import dev.chrisbanes.haze.`HazeEffectNode$updateConfiguration$lambda$0$$inlined$sortedBy$1`
import dev.chrisbanes.haze.HazeInput
import dev.chrisbanes.haze.HazeSourceMetadata
import dev.chrisbanes.haze.HazeSourceNode
import dev.chrisbanes.haze.HazeSourceSelection
import dev.chrisbanes.haze.HazeTraversableNodeKeys
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Bound no-argument function references; the bound receiver is the target and classId selects the call.
class C0reAppRef1(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val classId: Byte,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // The bound receiver must be the type this classId casts to, or a ClassCastException is
        // thrown.
        val target = boundReceiver
        when (classId.toInt()) {
            0 -> {
                val model = target as OnboardingViewModel
                @Suppress("UNCHECKED_CAST")
                model.viewModelScope.launch(
                    block = `HazeEffectNode$onPostDraw$1`(1, model, null) as suspend CoroutineScope.() -> Unit,
                )
            }
            1 -> (target as LazyPagingItems<*>).retry()
            2 -> (target as VodBrowserViewModel)._pinRequest.value = null
            3 -> (target as VodDetailViewModel).downloadMovie()
            4 -> (target as VodDetailViewModel).retryEpisodes()
            5 -> (target as VodDetailViewModel).downloadMovie()
            6 -> (target as VodDetailViewModel).retryEpisodes()
            7 -> (target as LocalNetworkPermissionController).finish()
            8 -> {
                val controller = target as LocalNetworkPermissionController
                val launcher = controller.launcher
                // With no launcher the flow finishes at once. Otherwise the prompt is cleared
                // before the launcher is invoked.
                if (launcher == null) {
                    controller.finish()
                } else {
                    controller._prompt.value = null
                    launcher.invoke()
                }
            }
            9 -> (target as LocalNetworkPermissionController).finish()
            10 -> (target as LocalNetworkPermissionController)._prompt.value = null
            11 -> (target as LocalNetworkPermissionController)._prompt.value = null
            else -> {
                val all = HazeSourceSelection.All
                val node = target as HazeEffectNode
                // The trace section is closed in finally, so it stays balanced even when
                // configuration throws.
                Trace.beginSection("HazeEffectNode-updateConfiguration")
                try {
                    // Nothing is updated on a detached node, including the window id read from
                    // LocalView.
                    if (node.isAttached) {
                        node.windowId = node.currentValueOf(LocalView).windowId
                        val state = node.state
                        if (state != null) {
                            val areas = state._areas
                            // Remember which areas and selection versions were seen; mark sources dirty on change.
                            if (!node.stateAreasMatchLastSeen(areas)) {
                                // toList copies the areas so later changes to the state's list
                                // still compare as different.
                                node.lastSeenStateAreas = areas.toList()
                                // The version array only grows. When there are fewer areas,
                                // entries beyond areas.size keep their old values.
                                if (node.lastSeenSelectionVersions.size < areas.size) {
                                    node.lastSeenSelectionVersions = IntArray(areas.size)
                                }
                                for (index in 0 until areas.size) {
                                    node.lastSeenSelectionVersions[index] = areas[index].selectionVersion
                                }
                                node.dirtyTracker = node.dirtyTracker or 0x10
                            }
                            if ((node.dirtyTracker and 0x10) == 0x10) {
                                for (area in node._areas) {
                                    // Listeners are detached from the current areas before the
                                    // list is replaced, so areas that drop out stop notifying this
                                    // node.
                                    area.preDrawListeners.remove(node.areaPreDrawListener)
                                }
                                // Throws IllegalStateException when no source input resolves. Only
                                // All and Behind are accepted after that.
                                val selection = checkNotNull(node.resolvedSourcesInput()).selection
                                val behind = HazeSourceSelection.Behind
                                if (selection != all && selection != behind) {
                                    throw HttpException()
                                }
                                val sourceNode: HazeSourceNode? = if (selection == behind) {
                                    // For Behind, ancestors with the Source key are walked, and
                                    // the callback stores the match in the Ref. If nothing
                                    // matches, the result is null.
                                    val found = Ref.ObjectRef<HazeSourceNode?>()
                                    @Suppress("UNCHECKED_CAST")
                                    node.traverseAncestors(
                                        HazeTraversableNodeKeys.Source,
                                        `HazeEffectNode$$ExternalSyntheticLambda8`(state, found, 0) as (TraversableNode) -> Boolean,
                                    )
                                    found.element
                                } else {
                                    null
                                }
                                val matched = ArrayList<Pair<HazeArea, HazeSourceMetadata>>()
                                for (area in areas) {
                                    val key = area.keyState
                                    val zIndex = area.zIndexState
                                    val metadata = HazeSourceMetadata(zIndex, key)
                                    if (selection != all && selection != behind) {
                                        throw HttpException()
                                    }
                                    val pair = if (selection != all) {
                                        if (selection != behind) {
                                            throw IllegalStateException("Unexpected base HazeSourceSelection")
                                        }
                                        // Behind a source node only areas below it are drawn.
                                        if (sourceNode != null && !(zIndex < 0f)) null else Pair(area, metadata)
                                    } else {
                                        Pair(area, metadata)
                                    }
                                    if (pair != null) {
                                        matched.add(pair)
                                    }
                                }
                                // The areas are sorted by their metadata pairs, then reduced back
                                // to areas.
                                node._areas = matched
                                    .sortedWith(`HazeEffectNode$updateConfiguration$lambda$0$$inlined$sortedBy$1`())
                                    .map { it.first }
                                if (!node.retainOutputWhenSourceUnavailable) {
                                    // Reading without observation keeps the source-layer check
                                    // from subscribing this update to those layers.
                                    val hasSourceLayers = Snapshot.withoutReadObservation { node.hasDrawableSourceLayers() }
                                    if (!hasSourceLayers) {
                                        node.clearRetainedOutput()
                                    }
                                }
                            }
                        } else if (node.explicitInput === HazeInput.Content) {
                            node.lastSeenStateAreas = emptyList()
                            node._areas = listOf(node.contentDrawArea)
                        } else {
                            node.lastSeenStateAreas = emptyList()
                            node._areas = emptyList()
                        }
                        // This runs on every attached update, whichever branch set the areas.
                        node.updateTypedRenderer()
                        node.observedUpdateCompleted = node.observeGeometry()
                    }
                } finally {
                    Trace.endSection()
                }
            }
        }
    }
}
