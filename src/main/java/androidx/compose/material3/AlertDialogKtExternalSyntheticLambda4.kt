@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import com.elredex.feature.home.HomeScreenKt

/**
 * Merged composable body (R8 filed it under the dialog library's name; no library class has this
 * name): one home section, its title [title] over a row of [items] keyed by [key], the first item
 * taking [requester]; [itemContent] draws one item.
 */
class `AlertDialogKt$$ExternalSyntheticLambda4`(
    private val title: Int,
    private val items: List<*>,
    private val key: Function1<Any?, Any?>,
    private val requester: FocusRequester,
    private val itemContent: ComposableLambdaImpl,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            HomeScreenKt.SectionRow(title, items, key, requester, itemContent, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
