@file:Suppress("UNCHECKED_CAST")

package com.elredex.feature.livetv.editor

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import com.elredex.core.common.ui.compose
import com.elredex.core.model.Category

/**
 * The members of the editor file's facade (DragDropReorderKt, which Kotlin source cannot name) as
 * lowered callers reach them, with the caller's composer.
 */
object DragDropReorderCalls {
    /** Button content: the rename dialog's save label. */
    @JvmField
    val `lambda$1608095854`: Function3<androidx.compose.foundation.layout.RowScope, Composer, Int, Unit> =
        object : Function3<androidx.compose.foundation.layout.RowScope, Composer, Int, Unit> {
            override fun invoke(scope: androidx.compose.foundation.layout.RowScope, composer: Composer, changed: Int) =
                composer.compose { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.elredex.mobile.R.string.settings_save)) }
        }

    /** [ReorderableCategoryList], its bottom padding in dp. */
    @JvmStatic
    fun ReorderableCategoryList_egy_3UM(
        categories: List<Category>,
        lockEnabled: Boolean,
        onMove: Function2<*, *, *>,
        onReorder: Function1<*, *>,
        onRename: Function1<*, *>,
        onToggleHidden: Function1<*, *>,
        onToggleLocked: Function1<*, *>,
        bottomPadding: Float,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        ReorderableCategoryList(
            categories,
            lockEnabled,
            onMove as (Category, Int) -> Unit,
            onReorder as (List<Long>) -> Unit,
            onRename as (Category) -> Unit,
            onToggleHidden as (Category) -> Unit,
            onToggleLocked as (Category) -> Unit,
            bottomPadding.dp,
        )
    }
}
