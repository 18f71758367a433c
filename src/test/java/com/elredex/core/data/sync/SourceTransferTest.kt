package com.elredex.core.data.sync

import com.elredex.core.data.transfer.SourceTransfer
import com.elredex.core.data.transfer.SourceTransfer.DecodeResult
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceCredentials
import com.elredex.core.model.SourceType
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SourceTransferTest {
    private fun SourceConfig.shared() = listOf(name, type, url, username, epgUrl, epgOffsetMinutes)

    @Test
    fun shareCodesRoundTripPlainAndEncrypted() {
        val m3u = SourceConfig(name = "Home", type = SourceType.M3U, url = "http://host.test/list.m3u", epgUrl = "http://host.test/epg.xml", epgOffsetMinutes = 60)
        val plain = SourceTransfer.encode(m3u, null, false, null)
        assertTrue(plain.startsWith(SourceTransfer.PLAIN_PREFIX))
        val decoded = SourceTransfer.decode(plain, null) as DecodeResult.Success
        assertEquals(m3u.shared(), decoded.transferred.source.shared())
        assertEquals(null, decoded.transferred.credentials)

        // With the password the payload is sealed by a code, read back as a person types it.
        val panel = SourceConfig(name = "Panel", type = SourceType.XTREAM, url = "http://panel.test", username = "demo")
        val code = SourceTransfer.newCode()
        val sealed = SourceTransfer.encode(panel, SourceCredentials(password = "secret"), true, code)
        assertTrue(sealed.startsWith(SourceTransfer.ENCRYPTED_PREFIX))
        val typed = code.lowercase().chunked(4).joinToString("-")
        val opened = SourceTransfer.decode(sealed, typed) as DecodeResult.Success
        assertEquals(panel.shared(), opened.transferred.source.shared())
        assertEquals("secret", opened.transferred.credentials!!.password)
        val wrong = if (code == "000000000000") "111111111111" else "000000000000"
        assertEquals(DecodeResult.WrongCode, SourceTransfer.decode(sealed, wrong))
        assertEquals(DecodeResult.WrongCode, SourceTransfer.decode(sealed, null))
    }

    @Test
    fun garbageIsInvalidAndSecretUrlsAreNotSharedPlain() {
        val json = """{"v":1,"name":" ","type":"M3U","url":"http://host.test/a.m3u"}"""
        for (input in listOf("hello", SourceTransfer.PLAIN_PREFIX + "%%%", SourceTransfer.PLAIN_PREFIX + Base64.getUrlEncoder().encodeToString(json.toByteArray()))) {
            assertEquals(input, DecodeResult.Invalid, SourceTransfer.decode(input, "code"))
        }
        val withLogin = SourceConfig(name = "Home", type = SourceType.M3U, url = "http://host.test/live/user/pass/1.ts")
        assertTrue(runCatching { SourceTransfer.encode(withLogin, null, false, null) }.isFailure)
        assertTrue(SourceTransfer.encode(withLogin, null, true, SourceTransfer.newCode()).startsWith(SourceTransfer.ENCRYPTED_PREFIX))
        val withUserInfo = SourceConfig(name = "Home", type = SourceType.M3U, url = "http://user:pass@host.test/list.m3u")
        assertTrue(runCatching { SourceTransfer.encode(withUserInfo, null, false, null) }.isFailure)
    }
}
