@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.elredex.core.model.VodItem

/**
 * Item content of the VOD rows of the home screen (new series 0, for you 1, new movies 2): the
 * item's poster, [cardWidth] dp wide; a click hands the item's id to [onClick].
 */
class HomeScreenLambda17(
    private val onClick: Function1<*, *>,
    private val cardWidth: Float,
    private val classId: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        val item = p0 as VodItem
        val modifier = p1 as Modifier
        val composer = p2 as Composer
        val changed = p3 as Int
        val click = `HomeScreenKt$$ExternalSyntheticLambda30`(onClick as (Any?) -> Any?, item, classId.toByte())
        HomeScreenKt.VodCard(item, click, cardWidth, modifier, composer, changed)
    }
}
