@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
/*
 * Stands in for the holder R8 filed under Compose runtime's Expect_jvmKt: lowered code calls the
 * runtime's rememberComposableLambda(key, tracked = true, block) through it, with its composer.
 */
package com.elredex.stubs.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl

object Expect_jvmKt {
    /** The runtime's body: one lambda per slot, kept across passes, its block refreshed. */
    @JvmStatic
    fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambdaImpl {
        var lambda = composer.rememberedValue()
        if (lambda === Composer.Empty) {
            lambda = ComposableLambdaImpl(key, true, block)
            composer.updateRememberedValue(lambda)
        }
        lambda as ComposableLambdaImpl
        lambda.update(block)
        return lambda
    }

    /** The same with the tracked flag the runtime takes; lowered lambdas always pass true. */
    @JvmStatic
    fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any, composer: Composer): ComposableLambdaImpl {
        var lambda = composer.rememberedValue()
        if (lambda === Composer.Empty) {
            lambda = ComposableLambdaImpl(key, tracked, block)
            composer.updateRememberedValue(lambda)
        }
        lambda as ComposableLambdaImpl
        lambda.update(block)
        return lambda
    }
}
