package com.elredex.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.elredex.core.model.ChannelProgram
import java.time.format.DateTimeFormatter

/**
 * Item content of the home screen's upcoming row ([classId] 0): the programme's tile; a click
 * hands its channel id to [onClick].
 */
class HomeScreenLambda24(
    private val state: HomeUiState,
    private val formatter: DateTimeFormatter,
    private val onClick: Function1<*, *>,
    private val classId: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        val item = p0 as ChannelProgram
        val click = `HomeScreenKt$$ExternalSyntheticLambda34`(onClick as (Any?) -> Any?, item, classId.toByte())
        HomeScreenKt.EventTile(item, state.nowMs, formatter, click as () -> Unit, p1 as Modifier, p2 as Composer, p3 as Int)
    }
}
