/*
 * Stands in for the outline holder R8 filed under Room's AutoCloser for Compose UI code: ends an
 * index-out-of-range message with the size and throws it; or throws for a when with no matching
 * branch.
 */
package com.elredex.stubs.compose

object `AutoCloser$$ExternalSyntheticLambda0` {
    @JvmStatic
    fun m(size: Int, message: StringBuilder): Nothing {
        message.append(size)
        throw IndexOutOfBoundsException(message.toString())
    }

    @JvmStatic
    fun m(): Nothing = throw NoWhenBranchMatchedException()
}
