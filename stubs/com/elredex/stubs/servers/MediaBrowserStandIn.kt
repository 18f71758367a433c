/*
 * Stands in for a Jellyfin or an Emby server (the MediaBrowser REST API; which one comes from the
 * data file's product name): `System/Info/Public`, `Users/AuthenticateByName`, `Users/{id}/Views`,
 * `Users/{id}/Items` (ParentId, Recursive, IncludeItemTypes, StartIndex, Limit),
 * `Shows/{id}/Episodes`, `LiveTv/Channels` and `Videos/{id}/stream`. Jellyfin takes the client
 * description and token in `Authorization: MediaBrowser ...`, Emby in `X-Emby-Authorization` and
 * `X-Emby-Token`; a call without a valid token gets 401. Answered from stubs/data/jellyfin.json or
 * stubs/data/emby.json.
 */
package com.elredex.stubs.servers

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File

/**
 * Answers from the JSON file, which is loaded once, and drops a leading "emby" path segment. A
 * login saves a numbered "token-N" in memory against the user's id. Later calls look the token up
 * in the Token="..." field, in X-Emby-Token or in the api_key query. Lists are paged by StartIndex
 * and Limit, and Recursive walks ParentId links upward. Unlike a real server, the stream route
 * sends the text "video:<id>" typed video/mp4 rather than media.
 */
class MediaBrowserStandIn(dataFile: File = dataFile("jellyfin.json")) : StandInServer() {
    private val data = readJson(dataFile)
    private val jellyfin = data.str("ProductName").orEmpty().contains("Jellyfin")
    private val items = data.getValue("items").jsonArray.map { it.jsonObject }
    private val tokens = mutableMapOf<String, String>() // token -> user id

    override fun handle(request: Request): Reply {
        val p = request.path.let { if (it.firstOrNull() == "emby") it.drop(1) else it }
        if (p == listOf("System", "Info", "Public")) {
            return Reply.json(JsonObject(mapOf("ProductName" to data.getValue("ProductName"), "ServerName" to JsonPrimitive("stand-in"))))
        }
        val auth = request.header(if (jellyfin) "Authorization" else "X-Emby-Authorization").orEmpty()
        if (p == listOf("Users", "AuthenticateByName") && request.method == "POST") {
            if (!auth.startsWith("MediaBrowser ") || !auth.contains("DeviceId=")) return Reply.text(400, "client description missing")
            val body = request.jsonBody()
            val user = data.getValue("users").jsonArray.map { it.jsonObject }.firstOrNull {
                it.str("Name") == body.str("Username") && it.str("Password") == body.str("Pw")
            } ?: return Reply.text(401, "Invalid username or password")
            val token = "token-" + (tokens.size + 1)
            tokens[token] = user.str("Id")!!
            return Reply.json(JsonObject(mapOf(
                "AccessToken" to JsonPrimitive(token),
                "ServerId" to JsonPrimitive("standin"),
                "User" to JsonObject(mapOf("Id" to user.getValue("Id"), "Name" to user.getValue("Name"))),
            )))
        }
        val token = if (jellyfin) Regex("Token=\"([^\"]*)\"").find(auth)?.groupValues?.get(1)
        else request.header("X-Emby-Token")
        val userId = tokens[token ?: request.query["api_key"]] ?: return Reply.text(401, "unauthorized")
        return when {
            p == listOf("Users", userId, "Views") -> page(items.filter { it.str("Type") == "CollectionFolder" }, request)
            p == listOf("Users", userId, "Items") -> {
                val parent = request.query["ParentId"]
                val recursive = request.query["Recursive"] == "true"
                val types = request.query["IncludeItemTypes"]?.split(',')
                page(items.filter {
                    (parent == null || (if (recursive) isUnder(it, parent) else it.str("ParentId") == parent)) &&
                        (types == null || it.str("Type") in types)
                }, request)
            }
            p.size == 3 && p[0] == "Shows" && p[2] == "Episodes" ->
                page(items.filter { it.str("Type") == "Episode" && it.str("SeriesId") == p[1] }, request)
            p == listOf("LiveTv", "Channels") -> page(items.filter { it.str("Type") == "TvChannel" }, request)
            p.size == 3 && p[0] == "Videos" && p[2] == "stream" && items.any { it.str("Id") == p[1] } ->
                Reply.text(200, "video:" + p[1], "video/mp4")
            else -> Reply.notFound()
        }
    }

    private fun isUnder(item: JsonObject, ancestor: String): Boolean {
        var parent = item.str("ParentId")
        while (parent != null) {
            if (parent == ancestor) return true
            parent = items.firstOrNull { it.str("Id") == parent }?.str("ParentId")
        }
        return false
    }

    private fun page(all: List<JsonObject>, request: Request): Reply {
        val start = request.query["StartIndex"]?.toInt() ?: 0
        val limit = request.query["Limit"]?.toInt() ?: all.size
        return Reply.json(JsonObject(mapOf(
            "Items" to JsonArray(all.drop(start).take(limit)),
            "TotalRecordCount" to JsonPrimitive(all.size),
            "StartIndex" to JsonPrimitive(start),
        )))
    }

    private fun JsonObject.str(key: String): String? = this[key]?.jsonPrimitive?.content
}
