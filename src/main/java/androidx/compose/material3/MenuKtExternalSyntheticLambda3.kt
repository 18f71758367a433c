@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import com.elredex.feature.home.HomeScreenKt
import com.elredex.feature.home.HomeUiState
import com.elredex.feature.playerui.external.ExternalPlayerHandoffKt

/**
 * Merged restart blocks: each calls its composable again with the captured arguments when its
 * scope recomposes; [classId] selects which. Id 21 restarts the external-player consent dialog;
 * id 13 is the home screen's favorites row.
 */
@Suppress("UNCHECKED_CAST")
class `MenuKt$$ExternalSyntheticLambda3`(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val changed: Int,
    private val classId: Byte,
) : Function2<Composer, Int, Unit> {
    /** Id 13: the home screen's favorites row; no changed flags are kept. */
    constructor(first: Any?, second: Any?, third: Any?, classId: Byte) : this(first, second, third, 0, classId)

    override fun invoke(composer: Composer, ignored: Int) {
        when (classId.toInt()) {
            13 -> HomeScreenKt.FavoritesRow(
                second as HomeUiState,
                first as () -> Unit,
                third as (Any?) -> Unit,
                composer,
                ignored,
            )
            else -> ExternalPlayerHandoffKt.ExternalPlayerConsentDialog(
                first as String,
                second as () -> Unit,
                third as () -> Unit,
                composer as GapComposer,
                updateChangedFlags(changed or 1),
            )
        }
    }
}
