package com.elredex.core.common.crash

import android.content.Context
import android.os.Build
import androidx.room.Room
import java.io.File

/**
 * The persistence half of the crash handling. It answers the two questions the rest
 * of the app asks — *what is the last report* and *record this one* — and knows
 * nothing about why the process is dying.
 *
 * One file, not a directory of reports: only the most recent capture is kept.
 */
class CrashReportStore(val context: Context) {

    /**
     * A single fixed path, so every record overwrites the previous report.
     */
    val file: File
        get() = File(context.filesDir, "crash/last-report.txt")

    /** The most recent crash report, or `null` when none has been captured. */
    fun read(): String? =
        runCatching { file.takeIf { it.isFile }?.readText()?.takeIf { it.isNotBlank() } }
            .getOrNull()

    /**
     * Writes [throwable] as the current report, overwriting any earlier one.
     *
     * A failure here has nowhere to go and would replace the real crash with a
     * second, less informative one. So it swallows everything.
     */
    fun record(throwable: Throwable, fatal: Boolean, thread: String) {
        runCatching {
            val report = CrashReport.format(
                throwable = throwable,
                thread = thread,
                environment = environment(),
                capturedAtEpochMs = System.currentTimeMillis(),
                fatal = fatal,
            )
            // The crash directory is missing on first capture. Without it writeText throws and the
            // report is silently dropped.
            file.parentFile?.mkdirs()
            file.writeText(report)
        }
    }

    fun environment(): CrashEnvironment {
        // If package lookup throws, fall back to the bare package name so the report is still
        // written.
        val app = runCatching {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            "${info.versionName} (${info.longVersionCode}) ${context.packageName}"
        }.getOrDefault(context.packageName)

        return CrashEnvironment(
            app,
            Build.VERSION.RELEASE ?: "",
            Build.VERSION.SDK_INT,
            "${Build.MANUFACTURER} ${Build.MODEL}",
        )
    }
}
