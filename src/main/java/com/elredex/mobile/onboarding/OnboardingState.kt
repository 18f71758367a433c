package com.elredex.mobile.onboarding

/** Whether the empty-state onboarding is shown: Loading until the flag and the source count are read. */
enum class OnboardingState { Loading, Show, Hidden }
