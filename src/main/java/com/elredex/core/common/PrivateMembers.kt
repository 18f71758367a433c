package com.elredex.core.common

/**
 * The libraries' private members that the app's merged lambda bodies use: the compiler's backend
 * can't reach them from those files, so reflection reads, sets and calls them.
 */
internal fun Any.private(field: String): Any? =
    javaClass.getDeclaredField(field).apply { isAccessible = true }.get(this)

internal fun Any.setPrivate(field: String, value: Any?) {
    javaClass.getDeclaredField(field).apply { isAccessible = true }.set(this, value)
}

internal fun Any.callPrivate(method: String, vararg args: Any?): Any? =
    javaClass.declaredMethods.first { it.name == method && it.parameterCount == args.size }
        .apply { isAccessible = true }.invoke(this, *args)
