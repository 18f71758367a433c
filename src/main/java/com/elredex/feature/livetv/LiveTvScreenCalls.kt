/*
 * Static entry points for callers that hold a raw Composer: each one forwards its arguments to the
 * live TV composable of the same name inside composer.compose, and the changed flags are not
 * passed on. Callback parameters arrive as wildcard function types and are cast to the exact
 * lambda types the composables take. The casts are unchecked, so a lambda of another shape fails
 * only when it is invoked.
 */
@file:Suppress("UNCHECKED_CAST")

package com.elredex.feature.livetv

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import com.elredex.core.common.ui.compose
import com.elredex.core.model.Category
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.feature.livetv.epg.EpgViewModel

/**
 * The members of the live TV screen file's facade (LiveTvScreenKt, which Kotlin source cannot
 * name) as lowered callers reach them, with the caller's composer.
 */
object LiveTvScreenCalls {
    @JvmStatic
    fun LiveChannelRow(channel: Channel, program: EpgProgram?, now: Long, onClick: () -> Unit, onToggleFavorite: () -> Unit, composer: Composer, changed: Int) =
        composer.compose { LiveChannelRow(channel, program, now, onClick, onToggleFavorite) }

    @JvmStatic
    fun ChannelList(
        ui: LiveTvUiState, onCategorySelect: Function1<*, *>, onChannelClick: Function1<*, *>, onToggleFavorite: Function1<*, *>,
        onOpenSettings: Function0<*>, onRetry: Function0<*>, paddingValues: PaddingValues, composer: Composer, changed: Int,
    ) = composer.compose {
        // Arguments go on in the order they arrive; only the callbacks are cast.
        ChannelList(
            ui, onCategorySelect as (Category) -> Unit, onChannelClick as (Channel) -> Unit, onToggleFavorite as (Channel) -> Unit,
            onOpenSettings as () -> Unit, onRetry as () -> Unit, paddingValues,
        )
    }

    @JvmStatic
    fun LiveTvRoute(
        onChannelClick: Function1<*, *>, onPlayCatchup: Function2<*, *, *>, onOpenSettings: Function0<*>, onReturnToVod: Function0<*>,
        initialTab: LiveTvTab?, onTabOpened: Function0<*>, vm: LiveTvViewModel, epgVm: EpgViewModel, composer: Composer, changed: Int,
    ) = composer.compose {
        // initialTab may be null and is passed unchanged, together with both view models.
        LiveTvRoute(
            onChannelClick as (Channel) -> Unit, onPlayCatchup as (Channel, EpgProgram) -> Unit, onOpenSettings as () -> Unit,
            onReturnToVod as () -> Unit, initialTab, onTabOpened as () -> Unit, vm, epgVm,
        )
    }
}
