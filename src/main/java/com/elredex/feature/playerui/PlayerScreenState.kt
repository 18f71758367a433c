/*
 * Immutable player-screen snapshot holding resolve progress and error, the current channel, its
 * now and next EPG programs, and a previous channel id.
 */
package com.elredex.feature.playerui

import com.elredex.core.common.text.UiText
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram

data class PlayerScreenState(
    val isResolving: Boolean = false,
    val resolveError: UiText.Res? = null,
    val channel: Channel? = null,
    val nowProgram: EpgProgram? = null,
    val nextProgram: EpgProgram? = null,
    val previousChannelId: Long? = null,
)
