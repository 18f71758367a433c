package androidx.compose.material3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.elredex.core.common.ui.compose
import com.elredex.core.designsystem.component.GlassNavRow
import com.elredex.core.designsystem.component.GlassSectionDivider
import com.elredex.feature.settings.OverviewGroup
import com.elredex.feature.settings.SettingsSection
import com.elredex.feature.settings.icon
import com.elredex.feature.settings.titleRes

/**
 * Merged composable body (R8 filed it under material3's name; no library class has this name);
 * [classId] 8 is a settings overview group's rows inside its glass section: one row per section,
 * a click handing the section to [onNavigate], the [selected] section's row taking [focusRequester].
 */
@Suppress("UNCHECKED_CAST")
class `SnackbarHostKt$$ExternalSyntheticLambda5`(
    private val group: OverviewGroup,
    private val selected: SettingsSection,
    private val focusRequester: FocusRequester,
    private val onNavigate: Function1<Any?, Any?>,
    private val classId: Int,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.compose {
        (group.sections as List<SettingsSection>).forEachIndexed { index, section ->
            if (index > 0) GlassSectionDivider()
            GlassNavRow(
                stringResource(section.titleRes),
                { onNavigate(section) },
                modifier = if (section == selected) Modifier.focusRequester(focusRequester) else Modifier,
                icon = section.icon,
            )
        }
    }
}
