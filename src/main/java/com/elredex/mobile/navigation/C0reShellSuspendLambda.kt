/*
 * Runs one of five suspend tasks chosen by a kind byte: focusing the navigation, springing an
 * animatable, hiding or showing a category, creating a QR share, or saving and applying sync
 * settings. Each constructor stores its inputs in the same few fields, whose meaning depends on
 * the kind. The create method copies them into a fresh instance, which invoke then starts. Kinds
 * that call a suspending function pass this instance as the completion, so a suspended call
 * resumes by calling invokeSuspend again. On that second call, the started flag sends control
 * straight to checking the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.mobile.navigation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.datastore.SyncInterval
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.model.Category
import com.elredex.core.model.SourceConfig
import com.elredex.feature.livetv.editor.CategoryEditorViewModel
import com.elredex.feature.settings.SettingsViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Coroutine body shared by several call sites; [kind] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
internal class C0reShellSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the body: 0 focus, 1 spring animation, 3 category visibility, 4
     * QR share, and anything else sync settings.
     */
    private val kind: Byte
    /**
     * The object the task acts on, an animatable or a view model. Kind 0 gets create's value here,
     * and its body never reads it.
     */
    private var target: Any? = null
    /**
     * Boolean input whose meaning varies: visibility for kinds 0 and 1, the hidden flag for kind
     * 3, the flag passed to createQrShare for kind 4, and Wi-Fi-only for the sync kind.
     */
    private var navigationVisible: Boolean = false
    /**
     * Holds the second input for each kind: requester, spring spec, category, source
     * config or sync interval.
     */
    private val initialFocus: Any?

    // Kind 0 reads this as its captured flag; the other kinds use it to mark that the body has started.
    private var requestInitialFocus: Boolean = false

    /**
     * Builds the spring task. The started flag stays false, so the body begins at the animation
     * call.
     */
    constructor(
        animatable: Animatable<Float, AnimationVector1D>,
        navigationVisible: Boolean,
        spec: SpringSpec<Float>,
        continuation: Continuation<*>?,
    ) : super(2, continuation as Continuation<Any?>?) {
        this.kind = 1
        this.target = animatable
        this.navigationVisible = navigationVisible
        this.initialFocus = spec
    }

    /**
     * The caller chooses the kind here; create uses this form for kind 3 with a Category and for
     * the sync kind with a SyncInterval.
     */
    constructor(
        model: ViewModel,
        value: Any?,
        navigationVisible: Boolean,
        continuation: Continuation<*>?,
        kind: Byte,
    ) : super(2, continuation as Continuation<Any?>?) {
        this.kind = kind
        this.target = model
        this.initialFocus = value
        this.navigationVisible = navigationVisible
    }

    /**
     * Builds the QR share task. The flag stays false here and is filled from create's value.
     */
    constructor(
        model: SettingsViewModel,
        config: SourceConfig,
        continuation: Continuation<*>?,
    ) : super(2, continuation as Continuation<Any?>?) {
        this.kind = 4
        this.target = model
        this.initialFocus = config
    }

    /**
     * Builds the focus task. The requester goes in initialFocus, and both flags must be true
     * before a request is made.
     */
    constructor(
        requestInitialFocus: Boolean,
        navigationVisible: Boolean,
        requester: FocusRequester,
        continuation: Continuation<*>?,
    ) : super(2, continuation as Continuation<Any?>?) {
        this.kind = 0
        this.requestInitialFocus = requestInitialFocus
        this.navigationVisible = navigationVisible
        this.initialFocus = requester
    }

    /**
     * Copies the captured fields into a fresh instance. Kind 0 stores value in target, and kind 4
     * takes value as its flag, which must be a Boolean or the cast throws.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Any kind other than 0, 1, 3 and 4 is copied as kind 5, which invokeSuspend also treats
        // as the sync task.
        val copy = when (kind.toInt()) {
            // Keeps kind 0's fields and stores the call value in target.
            0 -> C0reShellSuspendLambda(requestInitialFocus, navigationVisible, initialFocus as FocusRequester, completion)
                .also { it.target = value }
            1 -> C0reShellSuspendLambda(
                target as Animatable<Float, AnimationVector1D>,
                navigationVisible,
                initialFocus as SpringSpec<Float>,
                completion,
            )
            // Passes kind 3 explicitly so the copy runs the same branch.
            3 -> C0reShellSuspendLambda(target as CategoryEditorViewModel, initialFocus as Category, navigationVisible, completion, 3)
            // For example, invoke(x, true) gives a copy whose flag is true, which becomes
            // createQrShare's Boolean argument.
            4 -> C0reShellSuspendLambda(target as SettingsViewModel, initialFocus as SourceConfig, completion)
                .also { it.navigationVisible = value as Boolean }
            else -> C0reShellSuspendLambda(target as SettingsViewModel, initialFocus as SyncInterval, navigationVisible, completion, 5)
        }
        return copy as Continuation<Unit>
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        // Each call runs on a new copy, so invoke never changes the started flag of the original
        // instance.
        val outcome = (create(value, continuation as Continuation<*>) as C0reShellSuspendLambda)
            .invokeSuspend(Result.success(Unit))
        // Other kinds return COROUTINE_SUSPENDED when their inner call suspended, so the caller
        // waits for the resumption.
        return if (kind.toInt() == 0) Unit else outcome
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind.toInt()) {
            0 -> {
                // Rethrows a failure handed in at start, before any focus request is made.
                result.getOrThrow()
                // For example, requestInitialFocus true with navigation hidden does nothing and
                // returns Unit.
                if (requestInitialFocus && navigationVisible) {
                    val requester = initialFocus as FocusRequester
                    try {
                        requester.requestFocus()
                    } catch (e: Throwable) {
                        // Focus failures are ignored
                    }
                }
                return Unit
            }
            1 -> {
                // Second entry, after the animation resumed: only check the result and finish.
                if (requestInitialFocus) {
                    result.getOrThrow()
                    return Unit
                }
                result.getOrThrow()
                val animatable = target as Animatable<Float, AnimationVector1D>
                // For example, navigationVisible false targets 0.8f and true targets 1.0f.
                val targetValue = if (navigationVisible) 1.0f else 0.8f
                val spec = initialFocus as SpringSpec<Float>
                // Set before starting, so a resumption takes the early branch instead of starting
                // the animation a second time.
                requestInitialFocus = true
                // This instance is the completion. If the animation suspends, its end resumes
                // invokeSuspend with the result.
                if (suspend { animatable.animateTo(targetValue, spec) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            3 -> {
                if (requestInitialFocus) {
                    result.getOrThrow()
                    return Unit
                }
                result.getOrThrow()
                val repository: LiveRepository = (target as CategoryEditorViewModel).repository
                val id = (initialFocus as Category).id
                // Here the flag means the category becomes hidden when true.
                val hidden = navigationVisible
                requestInitialFocus = true
                // Returns Unit at once if the repository call finished without suspending.
                if (suspend { repository.setCategoryHidden(id, hidden) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            4 -> {
                if (requestInitialFocus) {
                    // On resumption the createQrShare result is returned as the task's value, not
                    // Unit as in the other kinds.
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val model = target as SettingsViewModel
                val config = initialFocus as SourceConfig
                requestInitialFocus = true
                // The start call's outcome is returned directly: either COROUTINE_SUSPENDED, or
                // the value if the call finished at once.
                return suspend { model.createQrShare(config, navigationVisible) }.startCoroutineUninterceptedOrReturn(this)
            }
            else -> {
                // These are read before the started check, so both entries have them for the
                // scheduler call below.
                val wifiOnly = navigationVisible
                val interval = initialFocus as SyncInterval
                val model = target as SettingsViewModel
                // Resumed after the preferences update: only check the result, then fall through
                // to the scheduler.
                if (requestInitialFocus) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val preferencesRepository: UserPreferencesRepository = model.preferencesRepository
                    requestInitialFocus = true
                    // The copy changes only backgroundSync and syncWifiOnly and leaves the other
                    // stored preferences as they are.
                    val outcome = suspend {
                        preferencesRepository.update { preferences -> preferences.copy(backgroundSync = interval, syncWifiOnly = wifiOnly) }
                    }.startCoroutineUninterceptedOrReturn(this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Runs only after the update has completed, whether it finished at once or resumed
                // later, so scheduling always follows the stored change.
                model.syncScheduler.apply(interval, wifiOnly)
                return Unit
            }
        }
    }
}
