/*
 * Serializable enum with two channel layouts, AUTO and STEREO, stored by constant name.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class ChannelLayout {
    AUTO, STEREO,
}
