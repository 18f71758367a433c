/*
 * Draws the onboarding screen: a full-screen surface with a centred column holding the app name, a
 * primary button wired to onAddSource and a text button wired to onSkip. OnboardingScreenCalls
 * provides page title and body text as functions that take a Composer and draw through it, with
 * text centred and styled from the current Material theme.
 */
package com.elredex.mobile.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextAlign
import com.elredex.core.common.ui.compose
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elredex.mobile.R

/**
 * First-start screen drawn over the shell: [onAddSource] leads to adding a source, [onSkip] only
 * marks onboarding as seen.
 */
@Composable
fun OnboardingRoute(onAddSource: () -> Unit, onSkip: () -> Unit) {
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        // spacedBy with CenterVertically puts 16dp between the three children and also centres the
        // whole group vertically.
        Column(
            Modifier.fillMaxSize().padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
            // The callbacks are passed straight through and the screen holds no state of its own,
            // so the caller decides entirely what each tap does.
            Button(onClick = onAddSource) { Text(stringResource(R.string.onboarding_add_source)) }
            TextButton(onClick = onSkip) { Text(stringResource(R.string.onboarding_next)) }
        }
    }
}

/** The onboarding pages' text as lowered callers reach it: a page's title and its body. */
object OnboardingScreenCalls {
    @JvmStatic
    fun PageTitle(text: String, composer: Composer, changed: Int) = composer.compose {
        Text(text, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
    }

    @JvmStatic
    fun PageBody(text: String, composer: Composer, changed: Int) = composer.compose {
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
    }
}
