/*
 * Stands in for the release feed (GitHub releases REST shape): `/repos/{owner}/{repo}/releases/latest`
 * lists the release with its assets, each followed by a `<name>.sha256` asset, and
 * `/{owner}/{repo}/releases/download/{tag}/{name}` serves them. The checksum is computed from the
 * asset's bytes unless the data file pins another one (to stand for a corrupted upload). Releases
 * come from stubs/data/releases.json.
 */
package com.elredex.stubs.servers

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.security.MessageDigest

class ReleaseFeedStandIn(dataFile: File = dataFile("releases.json")) : StandInServer() {
    private val repos = readJson(dataFile).getValue("repos").jsonObject

    /** The feed address of [repo] (`owner/name`), as the app's update setting takes it. */
    fun feedUrl(repo: String) = "$baseUrl/repos/$repo/releases/latest"

    override fun handle(request: Request): Reply {
        val p = request.path
        if (p.size == 5 && p[0] == "repos" && p[3] == "releases" && p[4] == "latest") {
            val repo = "${p[1]}/${p[2]}"
            val release = repos[repo]?.jsonObject ?: return Reply.notFound()
            val tag = release.getValue("tag_name").jsonPrimitive.content
            val assets = release.getValue("assets").jsonArray.flatMap { a ->
                val name = a.jsonObject.str("name")!!
                listOf(name to bytes(a.jsonObject).size, "$name.sha256" to checksum(a.jsonObject).length)
            }.map { (name, size) ->
                JsonObject(mapOf(
                    "name" to JsonPrimitive(name),
                    "size" to JsonPrimitive(size),
                    "browser_download_url" to JsonPrimitive("$baseUrl/$repo/releases/download/$tag/$name"),
                ))
            }
            return Reply.json(JsonObject(release.filterKeys { it != "assets" } + mapOf(
                "html_url" to JsonPrimitive("$baseUrl/$repo/releases/tag/$tag"),
                "assets" to JsonArray(assets),
            )))
        }
        if (p.size == 6 && p[2] == "releases" && p[3] == "download") {
            val release = repos["${p[0]}/${p[1]}"]?.jsonObject ?: return Reply.notFound()
            if (release.str("tag_name") != p[4]) return Reply.notFound()
            val name = p[5]
            val asset = release.getValue("assets").jsonArray.map { it.jsonObject }
                .firstOrNull { it.str("name") == name.removeSuffix(".sha256") } ?: return Reply.notFound()
            return if (name.endsWith(".sha256")) Reply.text(200, checksum(asset))
            else Reply(200, bytes(asset), "application/vnd.android.package-archive")
        }
        return Reply.notFound()
    }

    private fun bytes(asset: JsonObject) = asset.str("content")!!.toByteArray()

    /** `<hex>  <name>` as sha256sum writes it. */
    private fun checksum(asset: JsonObject): String {
        val hex = asset.str("sha256") ?: MessageDigest.getInstance("SHA-256").digest(bytes(asset))
            .joinToString("") { "%02x".format(it) }
        return "$hex  ${asset.str("name")}\n"
    }

    private fun JsonObject.str(key: String): String? = this[key]?.jsonPrimitive?.content
}
