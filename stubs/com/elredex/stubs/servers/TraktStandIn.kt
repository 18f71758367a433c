/*
 * Stands in for the Trakt API (v2) used by device login and scrobbling: `oauth/device/code`,
 * `oauth/device/token` (400 pending until the user code is entered at `/activate?user_code=...`,
 * then the token once, 409 after; 418 when denied with `&deny=1`; 404 for an unknown code),
 * `oauth/token` (refresh) and `scrobble/{start|pause|stop}` (needs the app's `trakt-api-key`,
 * `trakt-api-version: 2` and a valid bearer token). The registered apps come from
 * stubs/data/trakt.json; codes and tokens are made up per run.
 */
package com.elredex.stubs.servers

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File

class TraktStandIn(dataFile: File = dataFile("trakt.json")) : StandInServer() {
    private val apps = readJson(dataFile).getValue("apps").jsonArray.associate {
        it.jsonObject.str("client_id")!! to it.jsonObject.str("client_secret")!!
    }
    private val expiresIn = readJson(dataFile)["expires_in"]?.jsonPrimitive?.content?.toLong() ?: 7776000L

    private class DeviceCode(val clientId: String, val userCode: String, var state: String = "pending")

    private val codes = mutableMapOf<String, DeviceCode>()
    private val accessTokens = mutableSetOf<String>()
    private val refreshTokens = mutableSetOf<String>()
    private var counter = 0

    /** Every scrobble received, as `action:progress`. */
    val scrobbles = mutableListOf<String>()

    @Synchronized
    override fun handle(request: Request): Reply {
        val p = request.path
        if (p == listOf("activate")) {
            val code = codes.values.firstOrNull { it.userCode == request.query["user_code"] } ?: return Reply.notFound()
            code.state = if (request.query["deny"] == "1") "denied" else "approved"
            return Reply.text(200, "ok")
        }
        if (request.method != "POST") return Reply.notFound()
        val body = request.jsonBody()
        return when (p.joinToString("/")) {
            "oauth/device/code" -> {
                val clientId = body.str("client_id")
                if (clientId !in apps || request.header("trakt-api-key") != clientId) return Reply.text(401, "invalid client")
                counter++
                val deviceCode = "device-$counter"
                codes[deviceCode] = DeviceCode(clientId!!, "CODE$counter")
                Reply.json(JsonObject(mapOf(
                    "device_code" to JsonPrimitive(deviceCode),
                    "user_code" to JsonPrimitive("CODE$counter"),
                    "verification_url" to JsonPrimitive("${request.baseUrl}/activate"),
                    "expires_in" to JsonPrimitive(600),
                    "interval" to JsonPrimitive("1"),
                )))
            }
            "oauth/device/token" -> {
                val code = codes[body.str("code")] ?: return Reply.text(404, "")
                if (apps[code.clientId] != body.str("client_secret")) return Reply.text(401, "invalid client")
                // Codes never expire and the polling pace is never checked here, so the 410 and
                // 429 answers Trakt gives for an expired code or for polling too fast never come.
                when (code.state) {
                    "pending" -> Reply.text(400, "")
                    "denied" -> Reply.text(418, "")
                    "used" -> Reply.text(409, "")
                    else -> { code.state = "used"; token() }
                }
            }
            "oauth/token" -> {
                val refresh = body.str("refresh_token")
                // Only the client pair and the refresh token are checked; grant_type and
                // redirect_uri in the body are ignored, though Trakt requires them.
                if (apps[body.str("client_id")] != body.str("client_secret") || !refreshTokens.remove(refresh)) {
                    return Reply.text(401, "invalid_grant")
                }
                token()
            }
            else -> scrobble(request, body)
        }
    }

    private fun scrobble(request: Request, body: JsonObject): Reply {
        val p = request.path
        if (p.size != 2 || p[0] != "scrobble" || p[1] !in setOf("start", "pause", "stop")) return Reply.notFound()
        if (request.header("trakt-api-key") !in apps || request.header("trakt-api-version") != "2" ||
            request.header("Authorization")?.removePrefix("Bearer ") !in accessTokens
        ) return Reply.text(401, "")
        if (body["movie"] == null && body["episode"] == null) return Reply.text(422, "")
        val progress = body.getValue("progress").jsonPrimitive.content
        scrobbles += "${p[1]}:$progress"
        // The reply holds just id, action and progress, while Trakt also sends back the movie or
        // episode that was scrobbled.
        return Reply.json(JsonObject(mapOf(
            "id" to JsonPrimitive(scrobbles.size.toString()),
            "action" to JsonPrimitive(if (p[1] == "stop") "scrobble" else p[1]),
            "progress" to JsonPrimitive(progress.toDouble()),
        )), status = 201)
    }

    private fun token(): Reply {
        counter++
        val access = "access-$counter"
        val refresh = "refresh-$counter"
        accessTokens += access
        refreshTokens += refresh
        return Reply.json(JsonObject(mapOf(
            "access_token" to JsonPrimitive(access),
            "refresh_token" to JsonPrimitive(refresh),
            "expires_in" to JsonPrimitive(expiresIn),
            "created_at" to JsonPrimitive(System.currentTimeMillis() / 1000L),
            "scope" to JsonPrimitive("public"),
            "token_type" to JsonPrimitive("bearer"),
        )))
    }

    private fun JsonObject.str(key: String): String? = this[key]?.jsonPrimitive?.content
}
