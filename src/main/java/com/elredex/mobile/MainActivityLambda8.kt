/*
 * Runs one of several activity-bound bodies chosen by classId: deleting the stored crash report,
 * reporting the activity fully drawn, adding a navigation input, building a saved-state ViewModel
 * factory, or, for any other id, building a back-press dispatcher.
 */
package com.elredex.mobile

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.navigationevent.DirectNavigationEventInput

// Merged lambda bodies that capture the activity; classId selects the body.
class MainActivityLambda8(
    private val activity: MainActivity,
    private val classId: Byte
) : Function0<Any> {
    override fun invoke(): Any = when (classId.toInt()) {
        0 -> {
            // Drop the stored crash report and hide the pending report.
            val crashReports = activity.crashReports
            // Any Throwable from delete is swallowed, so pendingCrashReport is still cleared.
            try {
                crashReports.file.delete()
            } catch (e: Throwable) {
            }
            activity.pendingCrashReport = null
            Unit
        }
        1 -> { activity.reportFullyDrawn() }
        // The new input is both registered with the dispatcher and returned.
        3 -> { DirectNavigationEventInput().also { activity.navigationEventDispatcher.addInput(it) } }
        4 -> SavedStateViewModelFactory(activity.application, activity, activity.intent?.extras)
        else -> {
            // The lambda is the fallback that finishes the activity when no enabled callback
            // handles back.
            val dispatcher = OnBackPressedDispatcher { activity.finish() }
            if (Build.VERSION.SDK_INT >= 33) {
                // The observer has to be registered on the main thread.
                val register = {
                    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_CREATE) {
                            dispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
                        }
                    })
                }
                // Off the main thread the registration is only posted, so the dispatcher is
                // returned before the observer exists.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Handler(Looper.getMainLooper()).post { register() }
                } else {
                    register()
                }
            }
            dispatcher
        }
    }
}
