package com.elredex.core.common.crash

/**
 * The process-wide uncaught-exception handler: records the crash through [store], then hands it on
 * to [previous] (see `CrashReporter$$ExternalSyntheticLambda0`).
 */
class CrashReporter(store: CrashReportStore, previous: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler by `CrashReporter$$ExternalSyntheticLambda0`(store, previous)
