package com.elredex.mobile.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.core.database.repository.SourceRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class OnboardingViewModel(
    val store: OnboardingStore,
    repository: SourceRepository
) : ViewModel() {

    /**
     * Consecutive equal pairs are skipped; every distinct pair maps to a state.
     * Upstream stays collected five seconds after the last subscriber.
     */
    val state: StateFlow<OnboardingState> = combine(
        store.seen,
        repository.sourceDao.observeAll().map { it.size }
    ) { seen, sourceCount ->
        seen to sourceCount
    }
        .distinctUntilChanged()
        .map { (seen, count) -> if (!seen && count <= 0) OnboardingState.Show else OnboardingState.Hidden }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), OnboardingState.Loading)
}
