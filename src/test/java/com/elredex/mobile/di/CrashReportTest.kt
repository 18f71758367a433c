package com.elredex.mobile.di

import androidx.test.core.app.ApplicationProvider
import com.elredex.core.common.crash.CrashReportStore
import com.elredex.core.common.crash.CrashReporter
import com.elredex.mobile.ElreDexApp
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The crash handler that ElreDexApp.onCreate installs. The handler is process-wide and installed
 * once per class loader, so this test runs in a sandbox of its own (its looper mode): its
 * application is the first there and installs the handler, as the one application of a process
 * on a device does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CrashReportTest {
    @Test
    fun anUncaughtCrashIsReadBackOnTheNextStart() {
        val app = ApplicationProvider.getApplicationContext<ElreDexApp>()
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashReporter)
        assertNull(CrashReportStore(app).read())
        val crashing = Thread({ throw IllegalStateException("player state lost") }, "crashing-worker")
        crashing.start()
        crashing.join()
        // The next start reads the report through a new store over the same files.
        val report = CrashReportStore(app).read()!!
        assertTrue(report.contains("IllegalStateException") && report.contains("crashing-worker"))
    }
}
