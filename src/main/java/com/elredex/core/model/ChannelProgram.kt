/*
 * Pairs one channel with one guide program as a single serializable value.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ChannelProgram(val channel: Channel, val program: EpgProgram)
