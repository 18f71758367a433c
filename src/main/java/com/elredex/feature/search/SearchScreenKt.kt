package com.elredex.feature.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import com.elredex.core.model.SearchResult
import com.elredex.mobile.R
import java.time.format.DateTimeFormatter

/**
 * The search screen's composables as lowered code calls them (with the caller's composer and
 * changed flags), and the icon content of the clear-query button.
 */
@Suppress("UNCHECKED_CAST")
object SearchScreenKt {
    /** Content of the clear-query button. */
    @JvmField
    val `_lambda$_1721632006`: @Composable () -> Unit = {
        Icon(Icons.Outlined.Close, stringResource(R.string.search_clear_query))
    }

    @JvmStatic
    fun SearchRoute(
        onPlayChannel: Function1<*, *>,
        onPlayProgram: Function2<*, *, *>,
        onOpenVod: Function1<*, *>,
        onBack: Function0<*>,
        composer: Composer,
        changed: Int,
    ) {
        val body: @Composable () -> Unit = {
            com.elredex.feature.search.SearchRoute(
                onPlayChannel as (Any?) -> Unit,
                onPlayProgram as (Any?, Any?) -> Unit,
                onOpenVod as (Any?) -> Unit,
                onBack as () -> Unit,
            )
        }
        (body as (Composer, Int) -> Unit)(composer, changed or 1)
    }

    @JvmStatic
    fun ResultRow(
        result: SearchResult,
        formatter: DateTimeFormatter,
        shape: Shape?,
        onClick: () -> Unit,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
    ) {
        val body: @Composable () -> Unit = {
            com.elredex.feature.search.ResultRow(result, formatter, shape, onClick, modifier ?: Modifier)
        }
        (body as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
