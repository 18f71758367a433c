package androidx.paging

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SearchOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elredex.core.designsystem.component.EmptyState
import com.elredex.feature.search.SearchUiState
import com.elredex.mobile.R

/**
 * Merged composable body, chosen by [classId]. Id 10 is the search screen's state when the query
 * found nothing.
 */
class `HintHandler$$ExternalSyntheticLambda0`(
    private val state: SearchUiState,
    private val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        EmptyState(stringResource(R.string.search_no_results), icon = Icons.Outlined.SearchOff)
    }
}
