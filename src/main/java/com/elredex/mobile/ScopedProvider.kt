package com.elredex.mobile

import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * The provider of one scoped binding of [component]: a [DoubleCheck] over the [SwitchingProvider]
 * branch [id], so the binding is built on the first get() and the same instance is returned after.
 */
@Suppress("UNCHECKED_CAST")
fun <T> scopedProvider(component: `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`, id: Int): Provider<T> =
    DoubleCheck.provider<Any>(SwitchingProvider(component, id)) as Provider<T>
