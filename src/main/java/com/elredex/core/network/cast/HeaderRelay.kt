/*
 * Runs a small HTTP/1.1 server on this device's LAN address that relays registered media streams
 * to a receiver. It sends each stream's User-Agent and Referer upstream and rewrites HLS and DASH
 * manifests so the addresses inside point back at the relay. register starts the server on first
 * use, files the stream under a numeric id and allows its host. The accept loop hands each socket
 * to handle, which parses the request, checks the path token, picks the target URL, checks it
 * against the allowed hosts and fetches it with OkHttp; relayResponse then streams or rewrites the
 * body. token, origin, server and executor are guarded by lock, the maps and sets are concurrent,
 * and stop wipes all of them, so addresses issued before a stop no longer match after the next
 * start.
 */
package com.elredex.core.network.cast

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.text.Charsets
import kotlin.text.Regex

/**
 * Lokaler HTTP-Relay: liefert Streams unter origin/token/id/... aus, setzt dabei
 * User-Agent und Referer des Streams und schreibt HLS-/DASH-Manifeste so um, dass
 * die darin enthaltenen Adressen wieder ueber den Relay laufen. Ziel-Hosts muessen
 * vorher freigegeben sein.
 */
class HeaderRelay {

    /**
     * Redirects are followed, so response.request.url in relayResponse is the final URL, and
     * relative manifest entries resolve against it rather than against the address first asked
     * for.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .followRedirects(true)
        .build()

    /**
     * When this yields null, start returns null and so does register.
     */
    private val addressProvider: () -> String? = NetworkUtil::getLocalPrivateAddress
    /**
     * Guards server, executor, token and origin, which start and stop replace together.
     */
    private val lock = Any()
    private var server: ServerSocket? = null
    private var executor: ExecutorService? = null

    class Stream(
        val base: HttpUrl,
        val userAgent: String?,
        val referrer: String?
    ) {
        val fileName: String = base.encodedPathSegments.lastOrNull().orEmpty().ifEmpty { "stream" }
    }

    private var token = ""
    private var origin = ""
    /**
     * Keyed by the decimal id from ids; entries are removed only by stop.
     */
    private val streams = ConcurrentHashMap<String, Stream>()
    /**
     * Entries have the form lowercase host plus port, see hostKey; filled by register and by every
     * manifest rewrite.
     */
    private val allowedHosts = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * Open client sockets, kept so stop can close them and unblock handlers waiting on reads.
     */
    private val clients = Collections.newSetFromMap(ConcurrentHashMap<Socket, Boolean>())
    /**
     * Recreated in start so that a fresh server begins with all MAX_CONNECTIONS permits.
     */
    private var permits = Semaphore(MAX_CONNECTIONS)
    private val ids = AtomicInteger(0)
    /**
     * Counts requests that passed the token check, including those whose stream id is unknown.
     */
    private val served = AtomicInteger(0)

    /**
     * Registers [url] with the stream's headers and returns the address under which a receiver
     * on the LAN fetches it; starts the server on first use. Null when [url] is no HTTP(S) URL or
     * this device has no LAN address.
     */
    fun register(url: String, userAgent: String?, referrer: String?): String? {
        val base = url.toHttpUrlOrNull() ?: return null
        val at = start() ?: return null
        // Ids come from a process-wide counter and keep rising across restarts, so an id is never
        // handed out twice.
        val id = ids.incrementAndGet().toString()
        val stream = Stream(base, userAgent, referrer)
        streams[id] = stream
        allowedHosts.add(hostKey(base))
        // Gives origin/token/3/index.m3u8 for the third registration of a URL whose last segment
        // is index.m3u8.
        return "$at/${synchronized(lock) { token }}/$id/${stream.fileName}"
    }

    /** Opens the server socket with a fresh token and accepts connections; returns the origin. */
    private fun start(): String? = synchronized(lock) {
        // Idempotent: while a server is open, later calls reuse its origin and token.
        if (server != null) return origin
        val address = addressProvider() ?: return null
        // Port 0 lets the system choose a free port, which then goes into origin.
        val socket = ServerSocket(0)
        val pool = Executors.newCachedThreadPool()
        // 18 random bytes encode to 24 URL-safe Base64 characters without padding, with no slash,
        // so the token fits in one path segment.
        token = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(18).also { SecureRandom().nextBytes(it) })
        origin = "http://$address:${socket.localPort}"
        permits = Semaphore(MAX_CONNECTIONS)
        server = socket
        executor = pool
        // The accept loop runs on the same cached pool as the handlers, so it holds one pool
        // thread for as long as the server is open.
        pool.execute { accept(socket, pool) }
        origin
    }

    /** Hands each connection to [handle] on the pool; beyond [MAX_CONNECTIONS] one is closed at once. */
    private fun accept(socket: ServerSocket, pool: ExecutorService) {
        while (true) {
            // stop closes the server socket, which makes accept throw and ends this loop.
            val raw = try { socket.accept() } catch (_: IOException) { return }
            // With 16 requests in flight, the 17th connection is closed without any response
            // rather than queued.
            if (!permits.tryAcquire()) { runCatching { raw.close() }; continue }
            clients.add(raw)
            pool.execute {
                try {
                    // Any exception from handle is swallowed; the finally block still frees the
                    // socket entry and its permit, so a failing request cannot leak capacity.
                    raw.use { handle(it) }
                } catch (_: Exception) {
                } finally {
                    clients.remove(raw)
                    permits.release()
                }
            }
        }
    }

    /** Stoppt den Server, schliesst alle Verbindungen und vergisst Streams und freigegebene Hosts. */
    fun stop() {
        // Fields are copied and cleared under the lock and the closing happens outside it, so a
        // blocking close never holds up register or handle.
        val closeServer: ServerSocket?
        val closeExecutor: ExecutorService?
        synchronized(lock) {
            closeServer = server
            closeExecutor = executor
            server = null
            executor = null
            token = ""
            origin = ""
        }
        runCatching { closeServer?.close() }
        closeExecutor?.shutdownNow()
        // Iterates over a snapshot, because handlers remove their sockets from the set
        // concurrently.
        for (raw in clients.toList()) runCatching { raw.close() }
        clients.clear()
        streams.clear()
        allowedHosts.clear()
    }

    fun handle(socket: Socket) {
        // A client that stalls for 15 seconds gets a SocketTimeoutException, an IOException, which
        // ends the request silently while reading, or through accept's catch later on.
        socket.soTimeout = 15_000
        val input = BufferedInputStream(socket.getInputStream())
        val out = socket.getOutputStream()
        val request = try {
            // A malformed request line or a head larger than MAX_HEAD gets 400; a read error ends
            // the connection without a reply.
            readRequest(input) ?: run { respond(out, 400, "Bad Request"); return }
        } catch (_: IOException) {
            return
        }
        // CORS preflight: writeHead adds the allowed methods and headers, so an empty 204 is
        // enough.
        if (request.method == "OPTIONS") {
            respond(out, 204, "No Content")
            return
        }
        if (request.method != "GET" && request.method != "HEAD") {
            respond(out, 405, "Method Not Allowed")
            return
        }
        val path = request.targetPath
        // Yields the token part, the stream id, the rest of the path, and either the encoded URL
        // from the query or the plain query remainder; a request with neither a token part nor a
        // stream id falls to 404.
        val route = run {
            if (!path.startsWith("/")) return@run null
            val clean = path.substringBefore('?').substringBefore('#')
            val query = if (path.contains('?')) path.substringAfter('?').substringBefore('#') else null
            val parts = clean.removePrefix("/").split(*charArrayOf(), limit = 3)
            if (parts.size < 2 || parts[0].isEmpty() || parts[1].isEmpty()) return@run null
            val streamId = parts[1]
            val encodedSegment = parts.getOrNull(2).orEmpty()
            val dataPart = if (query != null) query.split(*charArrayOf())
                .firstOrNull { it.startsWith("") }?.removePrefix("") else null
            // When an encoded URL is present, the rest of the query is dropped, because the
            // decoded URL already carries its own query.
            val queryRemainder = if (dataPart != null) null else query?.takeIf { it.isNotEmpty() }
            Triple(parts[0], streamId to encodedSegment, dataPart to queryRemainder)
        } ?: return respond(out, 404, "Not Found").let { return }
        val (live, streamPart, queryParts) = route
        val (streamId, encodedSegment) = streamPart
        val (dataPartRaw, queryRemainderRaw) = queryParts
        val pathToken = live
        val dataPart = dataPartRaw
        val queryRemainder = queryRemainderRaw
        // MessageDigest.isEqual compares without stopping at the first differing byte; an empty
        // token, as after stop, rejects every request.
        val ok = synchronized(lock) { token }.let {
            it.isNotEmpty() && MessageDigest.isEqual("/$it".toByteArray(), "/$pathToken".toByteArray())
        }
        if (!ok) {
            respond(out, 403, "Forbidden")
            return
        }
        served.incrementAndGet()
        val stream = streams[streamId]
        if (stream == null) {
            respond(out, 404, "Not Found")
            return
        }

        val target = when {
            dataPart != null -> {
                val decoded = runCatching {
                    String(Base64.getUrlDecoder().decode(dataPart), Charsets.UTF_8)
                }.getOrNull()
                decoded?.toHttpUrlOrNull()
            }
            else -> {
                if (encodedSegment.isEmpty() || (encodedSegment == stream.fileName && queryRemainder == null)) {
                    stream.base
                } else if (!encodedSegment.startsWith("~/")) {
                    stream.base.resolve(encodedSegment + (if (queryRemainder != null) "?$queryRemainder" else ""))
                } else {
                    val restParts = encodedSegment.removePrefix("~/").split(*charArrayOf(), limit = 3)
                    if (restParts.size < 2) null
                    else {
                        val restSegment = restParts.getOrNull(2).orEmpty()
                        val raw = buildString {
                            append(restParts[0]).append("://").append(restParts[1]).append("/")
                                .append(restSegment)
                            if (queryRemainder != null) append("?").append(queryRemainder)
                        }
                        raw.toHttpUrlOrNull()
                    }
                }
            }
        }
        // Undecodable Base64, a non-HTTP scheme or an unresolvable segment all arrive here as
        // null.
        if (target == null) {
            respond(out, 400, "Bad Request")
            return
        }
        // The host check runs on the final target, so relative or rebuilt targets are refused with
        // 403 unless their host and port were registered or seen in a rewritten manifest.
        if (hostKey(target) !in allowedHosts) {
            respond(out, 403, "Forbidden")
            return
        }

        // Only the client's Range header is forwarded; readRequest lowercases header names, hence
        // the lowercase key.
        val upstream = Request.Builder().url(target).apply {
            if (request.method == "HEAD") method("HEAD", null)
            stream.userAgent?.let { header("User-Agent", it) }
            stream.referrer?.let { header("Referer", it) }
            request.headers["range"]?.let { header("Range", it) }
        }.build()
        // Both network failures and runtime errors from OkHttp become 502, so a bad upstream never
        // escapes into the accept loop.
        val response = try {
            client.newCall(upstream).execute()
        } catch (_: IOException) {
            respond(out, 502, "Bad Gateway")
            return
        } catch (_: RuntimeException) {
            respond(out, 502, "Bad Gateway")
            return
        }
        // use closes the upstream body even when writing to the client fails.
        response.use { relayResponse(it, request.method == "HEAD", streamId, out) }
    }

    private fun relayResponse(
        response: Response,
        headOnly: Boolean,
        id: String,
        out: OutputStream
    ) {
        // Both manifest kinds are rewritten only for complete 2xx GET responses; 206 parts, HEAD
        // requests and errors take the pass-through branch.
        val code = response.code
        val upstreamUrl = response.request.url
        val contentType = response.header("Content-Type").orEmpty()
        val lowerContentType = contentType.lowercase()
        // The Content-Type test ignores case, so application/vnd.apple.mpegurl and audio/x-mpegURL
        // both count as HLS.
        val isHls = "mpegurl" in lowerContentType ||
            upstreamUrl.encodedPath.lowercase().endsWith("")
        val isMpd = "dash+xml" in lowerContentType ||
            upstreamUrl.encodedPath.lowercase().endsWith("")
        val body = response.body!!
        val headers = LinkedHashMap<String, String>()
        // CORS headers let browser-based receivers read Content-Range and related headers across
        // origins.
        headers["Access-Control-Allow-Origin"] = "*"
        headers["Access-Control-Expose-Headers"] = "Content-Length, Content-Range, Accept-Ranges"
        if (contentType.isNotEmpty()) headers["Content-Type"] = contentType

        when {
            code in 200..299 && code != 206 && isHls && !headOnly -> {
                // HLS-Playlist: jede Adresse auf den Relay umschreiben
                headers["Content-Type"] = "application/vnd.apple.mpegurl"
                // No Content-Length is sent because the rewritten length is unknown; Connection:
                // close from writeHead marks the end of the body.
                writeHead(out, code, headers)
                val writer = out.bufferedWriter()
                body.charStream().buffered().useLines { lines ->
                    for (line in lines) {
                        val t = line.trim()
                        val rewritten = if (t.isEmpty()) line else when {
                            // Lines that are not tags are URIs, resolved against the final
                            // upstream URL; a line that cannot be resolved is written unchanged.
                            !t.startsWith("#") -> upstreamUrl.resolve(t)?.let { relayUrlFor(id, it) } ?: line
                            "URI=\"" in t -> URI_ATTR.replace(line) { m ->
                                upstreamUrl.resolve(m.groupValues[1])?.let { relayUrlFor(id, it) }
                                    ?: return@replace m.value
                            }
                            else -> line
                        }
                        // Every output line ends in LF, whatever the upstream used.
                        writer.write(rewritten)
                        writer.write("\n")
                    }
                }
                writer.flush()
            }
            // A DASH manifest is read in full and limited to MPD_CAP, because Content-Length must
            // be known before the head is written.
            code in 200..299 && code != 206 && isMpd && !headOnly -> {
                // DASH-Manifest: begrenzt einlesen und BaseURL-Eintraege umschreiben
                val input = body.byteStream()
                val dashBody = ByteArrayOutputStream()
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    dashBody.write(buffer, 0, read)
                    // The check runs after each 8192-byte write, so up to MPD_CAP plus 8191 bytes
                    // are held; when it throws, no head has been sent and the client only sees the
                    // connection close.
                    if (dashBody.size() > MPD_CAP) throw IOException("Manifest zu gross")
                }
                val dash = dashBody.toString(Charsets.UTF_8.name())
                // Only absolute BaseURL values are rewritten; relative or blank ones stay as they
                // are.
                val rewritten = BASE_URL.replace(dash) { m ->
                    val baseUrl = m.groupValues[2].trim()
                    if (baseUrl.isEmpty()) return@replace m.value
                    m.groupValues[1] + (baseUrl.toHttpUrlOrNull()?.let { relayUrlFor(id, it) }
                        ?: baseUrl) + m.groupValues[3]
                }.toByteArray()
                headers["Content-Length"] = rewritten.size.toString()
                writeHead(out, code, headers)
                out.write(rewritten)
            }
            else -> {
                // binaere Segmente/Dateien: Range-Header werden 1:1 durchgereicht
                PASS_HEADERS.forEach { name ->
                    response.header(name)?.let { headers[name] = it }
                }
                // Upstream status, Content-Length, Content-Range and Accept-Ranges are passed
                // through unchanged, so range requests for segments keep working.
                writeHead(out, code, headers)
                if (!headOnly) {
                    val buffer = ByteArray(16384)
                    val input = body.byteStream()
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                    }
                }
            }
        }
        out.flush()
    }

    /** Media-URL → Relay-Adresse unter demselben Token und derselben Stream-Id; der Ziel-Host wird dabei freigegeben. */
    private fun relayUrlFor(id: String, target: HttpUrl): String {
        // Allows the target's host here, so the receiver's later request for this address passes
        // the host check in handle.
        allowedHosts.add(hostKey(target))
        val tail = target.encodedPathSegments.lastOrNull().orEmpty()
        // Reads origin and token without the lock; the full target URL is appended as URL-safe
        // Base64 without padding, after the target's last path segment.
        return "$origin/$token/$id/$tail${Base64.getUrlEncoder().withoutPadding().encodeToString(target.toString().toByteArray())}"
    }

    /**
     * method is uppercased and header names are lowercased by readRequest.
     */
    private class ClientRequest(
        val method: String,
        val targetPath: String,
        val headers: Map<String, String>
    )

    companion object {
        private const val MAX_CONNECTIONS = 16
        /**
         * Limit for a single line and for the total head length, in characters without line
         * endings.
         */
        private const val MAX_HEAD = 16 * 1024
        private const val MPD_CAP = 8 * 1024 * 1024
        private val PASS_HEADERS =
            listOf("Content-Length", "Content-Range", "Accept-Ranges")
        private val URI_ATTR = Regex("""URI="([^"]*)"""")
        /**
         * Three groups: the opening tag with its attributes, the text, and the closing tag; a
         * BaseURL with nested markup is not matched.
         */
        private val BASE_URL = Regex("""(<BaseURL[^>]*>)([^<]*)(</BaseURL>)""")

        private fun hostKey(url: HttpUrl) = "${url.host.lowercase()}:${url.port}"

        /**
         * Reads byte by byte, mapping each byte to one char, and strips a trailing CR; it returns
         * null at end of stream or once a line exceeds MAX_HEAD.
         */
        private fun readLine(stream: BufferedInputStream): String? {
            val line = StringBuilder()
            while (line.length <= MAX_HEAD) {
                val next = stream.read()
                if (next < 0) return null
                if (next == '\n'.code) return line.toString().trimEnd('\r')
                line.append(next.toChar())
            }
            return null
        }

        /**
         * A request line needs at least three fields; a repeated header keeps its last value, and
         * lines with no colon, or one at the start, are ignored.
         */
        private fun readRequest(stream: BufferedInputStream): ClientRequest? {
            val first = readLine(stream) ?: return null
            val fields = first.split(*charArrayOf())
            if (fields.size < 3) return null
            val headers = HashMap<String, String>()
            var total = first.length
            while (true) {
                val line = readLine(stream) ?: return null
                if (line.isEmpty()) break
                total += line.length
                if (total > MAX_HEAD) return null
                val colon = line.indexOf(':')
                if (colon > 0) {
                    headers[line.substring(0, colon).trim().lowercase()] =
                        line.substring(colon + 1).trim()
                }
            }
            return ClientRequest(fields[0].uppercase(), fields[1], headers)
        }

        /**
         * Sends an empty body; write errors are ignored because the client may already be gone.
         */
        private fun respond(out: OutputStream, code: Int, reason: String) {
            try {
                val headers = linkedMapOf(
                    "Access-Control-Allow-Origin" to "*",
                    "Content-Length" to "0"
                )
                writeHead(out, code, headers, reason)
                out.flush()
            } catch (_: Throwable) {
                // Client weg — egal
            }
        }

        private fun writeHead(
            out: OutputStream,
            code: Int,
            headers: MutableMap<String, String>,
            reason: String = when (code) {
                200 -> ""; 204 -> "No Content"; 206 -> "Partial Content"; 304 -> "Not Modified"
                301 -> "Moved Permanently"; 302 -> "Found"
                400 -> "Bad Request"; 401 -> "Unauthorized"; 403 -> "Forbidden"; 404 -> "Not Found"
                416 -> "Range Not Satisfiable"
                500 -> "Internal Server Error"; 502 -> "Bad Gateway"; 503 -> "Service Unavailable"
                else -> "Status"
            }
        ) {
            // CR and LF in header values become spaces, so an upstream value cannot start a new
            // header line.
            val sb = StringBuilder("HTTP/1.1 $code $reason\r\n")
            for ((key, value) in headers) {
                sb.append(key).append(": ").append(value.replace('\r', ' ').replace('\n', ' '))
                    .append("\r\n")
            }
            // Every response closes the connection, so each socket carries exactly one request.
            sb.append("Access-Control-Allow-Methods: GET, HEAD, OPTIONS\r\n")
                .append("Access-Control-Allow-Headers: Range, Content-Type\r\n")
                .append("Connection: close\r\n\r\n")
            out.write(sb.toString().toByteArray(Charsets.ISO_8859_1))
        }
    }
}
