/*
 * Turns a VOD item's free-text genre field into lowercased, deduplicated tokens through one static
 * helper.
 */
package com.elredex.core.data.recommendation

import com.elredex.core.model.VodItem
import kotlin.text.Regex

abstract class Recommender {
    companion object {
        /**
         * The genre tokens of [item]: split on `[,/;|]`, trimmed, lowercased,
         * empties dropped, distinct.
         */
        @JvmStatic
        fun genresOf(item: VodItem): List<String> =
            GENRE_SEPARATORS.split(item.genre.orEmpty())
                .map { it.trim().lowercase() }
                .filter { it.isNotEmpty() }
                .distinct()

        /**
         * Example: a genre of "Drama / Action, drama" yields ["drama", "action"], and a null genre
         * yields an empty list.
         */
        @JvmField
        val GENRE_SEPARATORS = Regex("[,/;|]")

        /** [items] without those whose category is in [hiddenCategoryIds]; no category never hides. */
        @JvmStatic
        fun <T> applyParentalControls(items: List<T>, categoryIdOf: (T) -> Long?, hiddenCategoryIds: Set<Long>): List<T> =
            if (hiddenCategoryIds.isEmpty()) items else items.filter { categoryIdOf(it) !in hiddenCategoryIds }
    }
}
