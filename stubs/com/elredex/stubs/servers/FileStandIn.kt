/*
 * Stands in for the plain web servers that host playlists and guides: serves the files of a folder
 * (M3U, XMLTV, anything) by path, a `<file>.gz` gzipped on the fly when only `<file>` exists, and
 * two routes for the HTTP rules: `/status/{code}` answers with that status, and
 * `/redirect/{n}?to=<url>` redirects n times (302) before sending the client to `to`.
 * Files come from stubs/data/files.
 */
package com.elredex.stubs.servers

import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLEncoder
import java.util.zip.GZIPOutputStream

class FileStandIn(private val root: File = dataFile("files")) : StandInServer() {
    override fun handle(request: Request): Reply {
        val p = request.path
        if (p.size == 2 && p[0] == "status") return Reply.text(p[1].toInt(), "status ${p[1]}")
        if (p.size == 2 && p[0] == "redirect") {
            val n = p[1].toInt()
            val to = request.query["to"] ?: "/"
            val next = if (n <= 1) to else "$baseUrl/redirect/${n - 1}?to=" + URLEncoder.encode(to, "UTF-8")
            return Reply.redirect(302, next)
        }
        if (p.any { it == ".." }) return Reply.notFound()
        val file = File(root, p.joinToString("/"))
        if (file.isFile) return Reply(200, file.readBytes(), contentType(file.name))
        val plain = File(root, p.joinToString("/").removeSuffix(".gz"))
        if (file.name.endsWith(".gz") && plain.isFile) {
            val out = ByteArrayOutputStream()
            GZIPOutputStream(out).use { it.write(plain.readBytes()) }
            return Reply(200, out.toByteArray(), "application/gzip")
        }
        return Reply.notFound()
    }

    private fun contentType(name: String) = when {
        name.endsWith(".m3u") || name.endsWith(".m3u8") -> "audio/x-mpegurl"
        name.endsWith(".xml") -> "application/xml"
        name.endsWith(".json") -> "application/json"
        else -> "text/plain; charset=utf-8"
    }
}
