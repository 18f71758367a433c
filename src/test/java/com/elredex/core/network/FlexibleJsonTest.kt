/*
 * Checks that C0reNetworkJson.default and the flexible serializers accept loosely typed feed JSON.
 * This covers numbers sent as strings, strings sent as numbers, text in numeric fields, several
 * boolean spellings, and a string list sent as an array or as one string.
 */
package com.elredex.core.network

import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.json.FlexibleStringListSerializer
import com.elredex.core.network.json.flexLong
import com.elredex.core.network.json.flexString
import com.elredex.core.network.json.get
import com.elredex.core.network.xtream.XtreamUserInfo
import com.elredex.core.network.xtream.XtreamVodStream
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FlexibleJsonTest {
    private val json = C0reNetworkJson.default

    @Test
    fun flexibleSerializersReadMixedTypes() {
        // The unknown extra object decodes without error.
        val vod = json.decodeFromString(
            XtreamVodStream.serializer(),
            """{"num":"3","stream_id":42,"rating":"7.5","rating_5based":4,"added":"abc",
               "category_id":10,"tmdb":null,"year":2021,"extra":{"x":1}}""",
        )
        assertEquals(3, vod.num)
        assertEquals(42L, vod.streamId)
        assertEquals(7.5, vod.rating!!, 0.0)
        assertEquals(4.0, vod.rating5Based!!, 0.0)
        assertEquals(0L, vod.added) // text where a number belongs decodes as 0
        // A numeric category id comes back as its decimal text.
        assertEquals("10", vod.categoryId)
        assertEquals("2021", vod.year)
        assertNull(vod.tmdb)

        fun trial(v: String) = json.decodeFromString(XtreamUserInfo.serializer(), """{"is_trial":$v}""").isTrial
        // The number 1, the text "1" and "TRUE" read as true, while 0, "yes" and false read as
        // false.
        assertEquals(listOf(true, true, true, false, false, false), listOf("1", "\"1\"", "\"TRUE\"", "0", "\"yes\"", "false").map(::trial))
        // A fractional value in an integer field gives 0 rather than being truncated to 12.
        assertEquals(0, json.decodeFromString(XtreamUserInfo.serializer(), """{"max_connections":"12.5"}""").maxConnections)

        val list = FlexibleStringListSerializer
        // Numbers in the array become their text, and nulls are dropped.
        assertEquals(listOf("movie", "1"), json.decodeFromString(list, """["movie",1,null]"""))
        // A single string is kept whole and not split on the comma.
        assertEquals(listOf("movie,series"), json.decodeFromString(list, "\"movie,series\""))
        // Encoding goes the other way and joins the list with commas into one string.
        assertEquals("\"movie,series\"", json.encodeToString(list, listOf("movie", "series")))

        val info = JsonObject(mapOf("plot" to JsonPrimitive("p"), "duration_secs" to JsonPrimitive("2700")))
        assertEquals("p", info["plot"].flexString())
        assertEquals(2700L, info["duration_secs"].flexLong())
        assertNull(JsonArray(emptyList())["plot"]) // an empty `info` sent as []
    }
}
