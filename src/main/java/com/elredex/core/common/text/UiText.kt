package com.elredex.core.common.text

import android.content.res.Resources

/**
 * A piece of UI copy held before resources are in reach.
 *
 * A ViewModel names *what* to say; the screen resolves it against its [Resources].
 *
 * Args may hold nested [UiText] values, which are resolved along with the message,
 * as well as raw values that are passed through unchanged.
 */
sealed interface UiText {

    data class Raw(val value: String) : UiText

    data class Res(val id: Int, val args: List<Any> = emptyList()) : UiText

    /**
     * count picks the plural form, and args fill the placeholders. By default a "%d" gets the
     * count itself.
     */
    data class Plural(val id: Int, val count: Int, val args: List<Any> = listOf(count)) : UiText

    /**
     * A Res with no args skips formatting, so a literal '%' in the string is returned as written.
     */
    fun resolve(resources: Resources): String = when (this) {
        is Raw -> value
        is Res -> if (args.isEmpty()) resources.getString(id) else resources.getString(id, *resolveArgs(args, resources))
        is Plural -> resources.getQuantityString(id, count, *resolveArgs(args, resources))
    }

    companion object {
        /**
         * Nested values are resolved recursively, innermost first.
         */
        fun resolveArgs(list: List<Any>, resources: Resources): Array<Any> =
            list.map { if (it is UiText) it.resolve(resources) else it }.toTypedArray()
    }
}
