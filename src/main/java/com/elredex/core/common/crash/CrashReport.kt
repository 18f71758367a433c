package com.elredex.core.common.crash

import java.time.Instant

/** The plain-text form of one captured crash, as [CrashReportStore] keeps it and the user shares it. */
object CrashReport {

    /** Credentials and tokens in messages and stack traces are redacted, since the report is shared. */
    fun format(
        throwable: Throwable,
        thread: String,
        environment: CrashEnvironment,
        capturedAtEpochMs: Long,
        fatal: Boolean,
    ): String = buildString {
        appendLine(if (fatal) "Fatal crash" else "Non-fatal error")
        appendLine("Captured: ${Instant.ofEpochMilli(capturedAtEpochMs)}")
        appendLine("Thread: $thread")
        appendLine("App: ${environment.appVersion}")
        appendLine("Android: ${environment.androidRelease} (API ${environment.sdkInt})")
        appendLine("Device: ${environment.device}")
        appendLine()
        append(SensitiveDataRedactor.redact(throwable.stackTraceToString()))
    }
}
