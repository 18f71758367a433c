/*
 * Provides two composables for settings screens. One renders a single diagnostics section as a
 * lazy-list item. The other lays out onboarding in a scrollable, centred column, with an animated
 * page above a page indicator. The page number drives both the animation target and the indicator.
 */
package com.elredex.feature.settings

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elredex.core.common.diag.DiagnosticsSection
import com.elredex.core.designsystem.theme.C0reMotion
import com.elredex.mobile.navigation.onboardingPageTransition
import com.elredex.mobile.onboarding.OnboardingPageContent
import com.elredex.mobile.onboarding.PageIndicator

/**
 * Lets a LazyColumn render one DiagnosticsSection, passing its index through so the card knows its
 * position.
 */
@Composable
private fun LazyItemScope.DiagnosticsSectionItem(
    index: Int,
    section: DiagnosticsSection,
) {
    // Delegates all drawing to DiagnosticsSectionCard; this wrapper only adds the LazyItemScope
    // receiver.
    DiagnosticsSectionCard(index, section)
}

/**
 * The transition spec is remembered per motion value, so it is rebuilt only when motion changes
 * rather than on every recomposition.
 */
@Composable
private fun BoxScope.OnboardingPager(
    page: Int,
    motion: C0reMotion,
) {
    // Vertical scrolling keeps tall pages reachable on small screens, while the 300dp minimum
    // content height limits layout jumps between pages.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only three onboarding pages exist, so the page index is clamped to 0..2.
        AnimatedContent(
            targetState = page.coerceIn(0, 2),
            modifier = Modifier.heightIn(min = 300.dp),
            transitionSpec = remember(motion) { onboardingPageTransition(motion) },
            label = "onboardingPage",
        ) { targetPage ->
            OnboardingPageContent(targetPage)
        }
        // The indicator receives the raw page, not the clamped one, so a page of 5 shows page 2
        // content but passes 5 here.
        PageIndicator(page)
    }
}
