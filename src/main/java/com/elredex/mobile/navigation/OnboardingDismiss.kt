package com.elredex.mobile.navigation

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.elredex.mobile.onboarding.OnboardingViewModel
import kotlinx.coroutines.launch

/** Onboarding's "add source": marks onboarding as seen and opens Settings, where sources are added. */
class OnboardingDismiss(
    private val viewModel: OnboardingViewModel,
    private val controller: NavHostController,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { viewModel.store.markSeen() }
        navigateTopLevel(controller, TopLevelDestination.SETTINGS)
    }
}
