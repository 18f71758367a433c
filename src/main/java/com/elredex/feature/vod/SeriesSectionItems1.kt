package com.elredex.feature.vod

/**
 * A lazy list's key or content type by index: [key] applied to the item at that index (kinds 5, 10
 * and 11: search results, VOD categories and their content type); kind 12 hands [key] the index
 * too, as itemsIndexed does.
 */
class SeriesSectionItems1(private val key: Any, private val items: List<*>, private val kind: Byte) : (Int) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any =
        if (kind.toInt() == 12) (key as (Any?, Any?) -> Any)(index, items[index]) else (key as (Any?) -> Any)(items[index])
}
