package com.elredex.core.datastore.crypto

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/** Gespeicherter PIN-Hash samt Salz und Iterationszahl. */
@Serializable
class PinHash(
    val salt: String,
    val hash: String,
    @Required val iterations: Int = 120_000,
) {
    /**
     * Value equality over all three fields. The class is not a data class, so this is written out
     * by hand.
     */
    override fun equals(other: Any?): Boolean =
        other is PinHash && salt == other.salt && hash == other.hash &&
            iterations == other.iterations

    /**
     * This uses the same fields as equals, and the two must stay in step.
     */
    override fun hashCode(): Int = 31 * (31 * salt.hashCode() + hash.hashCode()) + iterations

    // Salz/Hash dürfen nie in Logs landen.
    override fun toString() = "PinHash(***)"
}
