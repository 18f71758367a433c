/*
 * Stands in for a Plex Media Server (JSON API): `/library/sections`, `/library/sections/{key}/all`
 * with `X-Plex-Container-Start`/`-Size` paging, `/library/metadata/{key}/children` and `/allLeaves`,
 * and the media parts `/library/parts/...`; every call needs the server's token
 * (`X-Plex-Token` header or query), else 401. Answered from stubs/data/plex.json.
 */
package com.elredex.stubs.servers

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File

class PlexStandIn(dataFile: File = dataFile("plex.json")) : StandInServer() {
    private val data = readJson(dataFile)
    private val items = data.getValue("items").jsonArray.map { it.jsonObject }

    override fun handle(request: Request): Reply {
        val token = request.header("X-Plex-Token") ?: request.query["X-Plex-Token"]
        if (token != data.getValue("token").jsonPrimitive.content) return Reply.text(401, "unauthorized")
        val p = request.path
        return when {
            p == listOf("library", "sections") ->
                container(mapOf("Directory" to data.getValue("sections")))
            p.size == 4 && p[0] == "library" && p[1] == "sections" && p[3] == "all" -> {
                val all = items.filter { it.str("librarySectionID") == p[2] && it.str("type") in setOf("movie", "show") }
                val start = request.query["X-Plex-Container-Start"]?.toInt() ?: 0
                val size = request.query["X-Plex-Container-Size"]?.toInt() ?: all.size
                container(mapOf("Metadata" to JsonArray(all.drop(start).take(size))), total = all.size)
            }
            p.size == 4 && p[0] == "library" && p[1] == "metadata" && p[3] == "children" ->
                container(mapOf("Metadata" to JsonArray(items.filter { it.str("parentRatingKey") == p[2] })))
            p.size == 4 && p[0] == "library" && p[1] == "metadata" && p[3] == "allLeaves" ->
                container(mapOf("Metadata" to JsonArray(items.filter {
                    it.str("type") == "episode" && (it.str("grandparentRatingKey") == p[2] || it.str("parentRatingKey") == p[2])
                })))
            // Any path under library/parts answers the text "part:" plus the path, labelled as
            // Matroska video, where Plex would serve the media file's own bytes.
            p.size >= 2 && p[0] == "library" && p[1] == "parts" -> Reply.text(200, "part:" + p.joinToString("/"), "video/x-matroska")
            else -> Reply.notFound()
        }
    }

    private fun container(content: Map<String, JsonElement>, total: Int? = null): Reply {
        val size = content.values.sumOf { (it as? JsonArray)?.size ?: 0 }
        val head = mutableMapOf<String, JsonElement>("size" to JsonPrimitive(size))
        if (total != null) head["totalSize"] = JsonPrimitive(total.toString())
        return Reply.json(JsonObject(mapOf("MediaContainer" to JsonObject(head + content))))
    }

    private fun JsonObject.str(key: String): String? = this[key]?.jsonPrimitive?.content
}
