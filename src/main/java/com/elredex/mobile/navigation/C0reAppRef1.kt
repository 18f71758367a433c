/*
 * Performs one bound call on boundReceiver, with classId choosing the target type and the action.
 * The actions are marking onboarding seen, retrying paging or episodes, starting a movie download,
 * clearing a pin request or prompt, and finishing or continuing a local network permission flow.
 * Each branch casts the receiver, so a receiver of the wrong type throws ClassCastException.
 */
package com.elredex.mobile.navigation

import androidx.lifecycle.viewModelScope
import androidx.paging.compose.LazyPagingItems
import com.elredex.feature.vod.VodBrowserViewModel
import com.elredex.feature.vod.VodDetailViewModel
import com.elredex.mobile.network.LocalNetworkPermissionController
import com.elredex.mobile.onboarding.OnboardingViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

// Bound no-argument function references; the bound receiver is the target and classId selects the call.
class C0reAppRef1(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val classId: Byte,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? {
        val target = boundReceiver
        when (classId.toInt()) {
            0 -> {
                val model = target as OnboardingViewModel
                // markSeen runs in a coroutine on viewModelScope, so invoke returns before it
                // completes, and the write is cancelled if the view model is cleared.
                model.viewModelScope.launch { model.store.markSeen() }
            }
            1 -> (target as LazyPagingItems<*>).retry()
            2 -> (target as VodBrowserViewModel)._pinRequest.value = null
            3 -> (target as VodDetailViewModel).downloadMovie()
            4 -> (target as VodDetailViewModel).retryEpisodes()
            5 -> (target as VodDetailViewModel).downloadMovie()
            6 -> (target as VodDetailViewModel).retryEpisodes()
            7 -> (target as LocalNetworkPermissionController).finish()
            8 -> {
                val controller = target as LocalNetworkPermissionController
                val launcher = controller.launcher
                // Without a launcher the flow ends at once; otherwise the prompt is cleared before
                // launching.
                if (launcher == null) {
                    controller.finish()
                } else {
                    controller._prompt.value = null
                    launcher.invoke()
                }
            }
            9 -> (target as LocalNetworkPermissionController).finish()
            10 -> (target as LocalNetworkPermissionController)._prompt.value = null
            11 -> (target as LocalNetworkPermissionController)._prompt.value = null
            // No other classId is created.
            else -> Unit
        }
        // Every classId, including unknown ones, returns Unit.
        return Unit
    }
}
