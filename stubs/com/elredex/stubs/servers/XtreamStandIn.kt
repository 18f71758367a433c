/*
 * Stands in for an Xtream Codes panel: `player_api.php` (login with account info, live/VOD/series
 * categories and streams, series info, VOD info), `xmltv.php` and the stream paths
 * `/{live|movie|series}/{user}/{pass}/{id}.{ext}`, all answered from a catalogue file
 * (stubs/data/xtream.json) in the panel's own JSON shapes.
 */
package com.elredex.stubs.servers

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File

class XtreamStandIn(dataFile: File = dataFile("xtream.json")) : StandInServer() {
    private val data = readJson(dataFile)
    private val dataDir = dataFile.parentFile

    override fun handle(request: Request): Reply {
        val first = request.path.firstOrNull()
        if (first == "player_api.php" || first == "xmltv.php") {
            val user = account(request.query["username"], request.query["password"])
                ?: return if (first == "xmltv.php") Reply.text(401, "unauthorized")
                else Reply.json(JsonObject(mapOf("user_info" to JsonObject(mapOf("auth" to JsonPrimitive(0))))))
            if (first == "xmltv.php") return Reply(200, File(dataDir, data.string("xmltv")).readBytes(), "application/xml")
            return playerApi(request, user)
        }
        // Stream paths: /live/u/p/1.ts and the short form /u/p/1.ts
        val rest = if (first in setOf("live", "movie", "series", "timeshift")) request.path.drop(1) else request.path
        if (rest.size == 3 && account(rest[0], rest[1]) != null) {
            // Any id and any extension gets the same empty HLS playlist, where a panel would
            // stream that channel, film or episode.
            return Reply.text(200, "#EXTM3U\n#EXT-X-ENDLIST\n", "application/vnd.apple.mpegurl")
        }
        return Reply.notFound()
    }

    private fun playerApi(request: Request, user: JsonObject): Reply {
        val categoryId = request.query["category_id"]
        fun list(key: String) = JsonArray(data[key]?.jsonArray.orEmpty().filter {
            categoryId == null || it.jsonObject.string("category_id") == categoryId
        })
        return when (request.query["action"]) {
            // server_info carries only the url and the protocol, while a panel also reports its
            // ports and time fields.
            null -> Reply.json(JsonObject(mapOf(
                "user_info" to JsonObject(user + ("auth" to JsonPrimitive(1))),
                "server_info" to JsonObject(mapOf("url" to JsonPrimitive("127.0.0.1"), "server_protocol" to JsonPrimitive("http"))),
            )))
            "get_live_categories" -> Reply.json(data.getValue("live_categories"))
            "get_vod_categories" -> Reply.json(data.getValue("vod_categories"))
            "get_series_categories" -> Reply.json(data.getValue("series_categories"))
            "get_live_streams" -> Reply.json(list("live_streams"))
            "get_vod_streams" -> Reply.json(list("vod_streams"))
            "get_series" -> Reply.json(list("series"))
            "get_series_info" -> data.getValue("series_info").jsonObject[request.query["series_id"]]
                ?.let { Reply.json(it) } ?: Reply.json(JsonArray(emptyList()))
            "get_vod_info" -> data.getValue("vod_info").jsonObject[request.query["vod_id"]]
                ?.let { Reply.json(it) } ?: Reply.json(JsonArray(emptyList()))
            else -> Reply.json(JsonArray(emptyList()))
        }
    }

    private fun account(username: String?, password: String?): JsonObject? =
        data.getValue("users").jsonArray.map { it.jsonObject }.firstOrNull {
            it.string("username") == username && it.string("password") == password
        }

    private fun JsonObject.string(key: String): String? = this[key]?.jsonPrimitive?.content
}
