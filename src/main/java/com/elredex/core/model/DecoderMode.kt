/*
 * Serializable choice between preferring, requiring or avoiding hardware decoding.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class DecoderMode { HARDWARE_PREFERRED, HARDWARE_ONLY, SOFTWARE_PREFERRED }
