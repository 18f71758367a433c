/*
 * Restart lambda shared by Hero and MetaRow: the captured i picks which one reruns with the stored
 * VodItem, and both get updateChangedFlags(1) whatever $changed is passed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import com.elredex.core.model.VodItem

/** Restart lambda: i = 0 recomposes [Hero], any other value [MetaRow]. */
private class VodHeroMetaComposable(
    private val i: Int,
    private val crop: VodItem,
    fill: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(
        composer: GapComposer,
        `$changed`: Int,
    ) {
        when (i) {
            0 -> Hero(crop, composer, updateChangedFlags(1))
            else -> MetaRow(crop, composer, updateChangedFlags(1))
        }
    }
}
