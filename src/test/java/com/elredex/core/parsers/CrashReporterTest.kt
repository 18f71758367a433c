/*
 * Checks that CrashReporter writes a report through CrashReportStore and then passes the same
 * throwable on to the handler it wraps. The report is read back through a second store over the
 * same application, so it must reach storage rather than stay in memory. The report text is also
 * checked for redaction: a credential segment inside a URL and an Authorization header value must
 * not appear.
 */
package com.elredex.core.parsers

import com.elredex.core.common.crash.CrashReportStore
import com.elredex.core.common.crash.CrashReporter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashReporterTest {

    @Test
    fun recordsCrashAndHandsItOn() {
        val app = RuntimeEnvironment.getApplication()
        var handedOn: Throwable? = null
        // The "secret" segment of this URL must not appear anywhere in the stored report.
        val crash = IllegalStateException("boom at http://host/live/user/secret/1.ts")

        CrashReporter(CrashReportStore(app)) { _, e -> handedOn = e }.uncaughtException(Thread("player"), crash)

        // assertSame proves that the original exception object itself was handed on, not a copy or
        // a wrapper.
        assertSame(crash, handedOn)
        // Read back as on the next start, through a new store over the same files.
        val report = CrashReportStore(app).read()!!
        assertTrue(report, "Thread: player" in report && "IllegalStateException: boom at" in report)
        assertFalse(report, "secret" in report)
    }

    @Test
    fun aCapitalisedAuthorizationHeaderIsRedacted() {
        val app = RuntimeEnvironment.getApplication()
        // The header name starts with a capital letter, so redaction must match it whatever its
        // case.
        val crash = IllegalStateException("request failed, Authorization: Bearer s3cr3tTok")
        CrashReporter(CrashReportStore(app)) { _, _ -> }.uncaughtException(Thread("sync"), crash)
        val report = CrashReportStore(app).read()!!
        assertFalse(report, "s3cr3tTok" in report)
    }
}
