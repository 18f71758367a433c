/*
 * Stands in for a Stremio add-on (Stremio Addon Protocol over HTTP): `/manifest.json`,
 * `/catalog/{type}/{id}[/{extra}].json` (with `search` and `skip`), `/meta/{type}/{id}.json` and
 * `/stream/{type}/{id}.json`, answered from stubs/data/stremio.json.
 */
package com.elredex.stubs.servers

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File

class StremioAddonStandIn(dataFile: File = dataFile("stremio.json")) : StandInServer() {
    private val data = readJson(dataFile)

    override fun handle(request: Request): Reply {
        val path = request.path
        if (path == listOf("manifest.json")) return Reply.json(data.getValue("manifest"))
        if (path.size !in 3..4 || !path.last().endsWith(".json")) return Reply.notFound()
        val resource = path[0]
        val type = path[1]
        val id = (if (path.size == 3) path[2] else path[2] + "/").removeSuffix(".json").removeSuffix("/")
        val key = "$type/$id"
        return when (resource) {
            "catalog" -> {
                // The extra segment has already been percent-decoded by the base's path handling.
                // A search term containing an encoded '&' or '=' is therefore split here, whereas
                // an add-on that parses the raw segment would keep it whole.
                val extras = if (path.size == 4) path[3].removeSuffix(".json").split('&').associate {
                    it.substringBefore('=') to it.substringAfter('=', "")
                } else emptyMap()
                var metas = data.getValue("catalogs").jsonObject[key]?.jsonArray ?: return Reply.notFound()
                extras["search"]?.let { q ->
                    metas = JsonArray(metas.filter { it.jsonObject["name"]?.jsonPrimitive?.content.orEmpty().contains(q, true) })
                }
                val skip = extras["skip"]?.toIntOrNull() ?: 0
                Reply.json(JsonObject(mapOf("metas" to JsonArray(metas.drop(skip)))))
            }
            "meta" -> data.getValue("metas").jsonObject[key]
                ?.let { Reply.json(JsonObject(mapOf("meta" to it))) } ?: Reply.json(JsonObject(emptyMap()))
            "stream" -> Reply.json(JsonObject(mapOf("streams" to (data.getValue("streams").jsonObject[key] ?: JsonArray(emptyList())))))
            else -> Reply.notFound()
        }
    }
}
