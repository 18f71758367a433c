/*
 * Uncaught-exception handler that saves the throwable to a CrashReportStore, passing true and the
 * thread name, before any wrapped handler sees it.
 */
package com.elredex.core.common.crash;

// Records an uncaught exception, then hands it on to the previously installed handler.
public final class CrashReporter$$ExternalSyntheticLambda0 implements Thread.UncaughtExceptionHandler {
    public final CrashReportStore store;
    public final Thread.UncaughtExceptionHandler handler;

    public CrashReporter$$ExternalSyntheticLambda0(CrashReportStore store, Thread.UncaughtExceptionHandler handler) {
        this.store = store;
        this.handler = handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String threadName = thread.getName();
        // The record is written before delegating because the previous handler may end the
        // process, and the report would then be lost.
        this.store.record(throwable, true, threadName);
        // A null handler means none was set before, so the exception is only recorded.
        if (this.handler != null) {
            this.handler.uncaughtException(thread, throwable);
        }
    }
}
