/*
 * Stands in for the OpenSubtitles.com REST API (v1): `POST login`, `GET subtitles` (by imdb_id,
 * tmdb_id or query, with languages, season_number, episode_number), `POST download` (a link per
 * file, counting the remaining downloads) and the linked `.srt` files themselves. Every call needs
 * a known `Api-Key` (else 403). Catalogue and subtitle texts come from stubs/data/opensubtitles.json.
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
 * Answers each request under one lock: /files/<id>.srt serves a catalogue subtitle text with no
 * key check, every other route first needs an Api-Key listed in the data, and login tokens and the
 * download count live only in this object's memory.
 */
class OpenSubtitlesStandIn(dataFile: File = dataFile("opensubtitles.json")) : StandInServer() {
    private val data = readJson(dataFile)
    private val subtitles = data.getValue("subtitles").jsonArray.map { it.jsonObject }
    private val tokens = mutableSetOf<String>()
    private var remaining = data["daily_downloads"]?.jsonPrimitive?.content?.toInt() ?: 5

    @Synchronized
    override fun handle(request: Request): Reply {
        val p = request.path
        if (p.size == 2 && p[0] == "files") {
            val id = p[1].removeSuffix(".srt")
            val srt = subtitles.firstNotNullOfOrNull { s ->
                s.getValue("files").jsonArray.map { it.jsonObject }.firstOrNull { it.str("file_id") == id }?.str("srt")
            } ?: return Reply.notFound()
            return Reply.text(200, srt, "application/x-subrip")
        }
        if (data.getValue("api_keys").jsonArray.none { it.jsonPrimitive.content == request.header("Api-Key") }) {
            return Reply.text(403, "invalid api key")
        }
        return when {
            p == listOf("login") && request.method == "POST" -> {
                val body = request.jsonBody()
                val ok = data.getValue("users").jsonArray.map { it.jsonObject }.any {
                    it.str("username") == body.str("username") && it.str("password") == body.str("password")
                }
                if (!ok) return Reply.text(401, "invalid credentials")
                // Tokens are plain numbered strings, unlike the real service, which issues a JWT.
                val token = "os-token-" + (tokens.size + 1)
                tokens += token
                Reply.json(JsonObject(mapOf("token" to JsonPrimitive(token), "status" to JsonPrimitive(200))))
            }
            p == listOf("subtitles") -> {
                val q = request.query
                val hits = subtitles.filter { s ->
                    (q["imdb_id"] == null || s.str("imdb_id")?.removePrefix("tt")?.trimStart('0') == q["imdb_id"]!!.trimStart('0')) &&
                        (q["tmdb_id"] == null || s.str("tmdb_id") == q["tmdb_id"]) &&
                        (q["query"] == null || s.str("title").orEmpty().contains(q["query"]!!, true)) &&
                        (q["languages"] == null || s.str("language") in q["languages"]!!.split(',')) &&
                        (q["season_number"] == null || s.str("season_number") == q["season_number"]) &&
                        (q["episode_number"] == null || s.str("episode_number") == q["episode_number"])
                }
                Reply.json(JsonObject(mapOf(
                    "total_count" to JsonPrimitive(hits.size.toString()),
                    "data" to JsonArray(hits.map { s ->
                        JsonObject(mapOf(
                            "id" to s.getValue("id"),
                            "type" to JsonPrimitive("subtitle"),
                            "attributes" to JsonObject(s.filterKeys { it !in setOf("id", "files") } + ("files" to JsonArray(
                                s.getValue("files").jsonArray.map { f -> JsonObject(f.jsonObject.filterKeys { it != "srt" }) },
                            ))),
                        ))
                    }),
                )))
            }
            p == listOf("download") && request.method == "POST" -> {
                val bearer = request.header("Authorization")?.removePrefix("Bearer ")
                if (bearer != null && bearer !in tokens) return Reply.text(401, "invalid token")
                val fileId = request.jsonBody().str("file_id")
                if (subtitles.none { s -> s.getValue("files").jsonArray.any { it.jsonObject.str("file_id") == fileId } }) {
                    return Reply.text(404, "")
                }
                if (remaining == 0) return Reply.text(406, "download limit reached")
                // This count never resets while the object lives, unlike the real service's daily
                // quota.
                remaining--
                Reply.json(JsonObject(mapOf(
                    "link" to JsonPrimitive("${request.baseUrl}/files/$fileId.srt"),
                    "file_name" to JsonPrimitive("$fileId.srt"),
                    "requests" to JsonPrimitive(1),
                    "remaining" to JsonPrimitive(remaining.toString()),
                    "reset_time_utc" to JsonPrimitive("2030-01-01T00:00:00.000Z"),
                )))
            }
            else -> Reply.notFound()
        }
    }

    private fun JsonObject.str(key: String): String? = this[key]?.jsonPrimitive?.content
}
