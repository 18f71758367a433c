@file:Suppress("UNCHECKED_CAST")

package com.elredex.feature.livetv

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import com.elredex.core.common.ui.compose
import com.elredex.core.model.Category
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram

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
        ChannelList(
            ui, onCategorySelect as (Category) -> Unit, onChannelClick as (Channel) -> Unit, onToggleFavorite as (Channel) -> Unit,
            onOpenSettings as () -> Unit, onRetry as () -> Unit, paddingValues,
        )
    }
}
