/*
 * Draws one chip for the day at index. Offsets -1, 0 and 1 get the yesterday, today and tomorrow
 * strings, and any other offset shows the date formatted by dateFormat. The chip is selected when
 * index equals selectedIndex, and a click passes that day to onSelectDay.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.elredex.core.designsystem.component.GlassChip
import com.elredex.core.designsystem.component.c0reFocusIndication
import com.elredex.mobile.R
import java.time.format.DateTimeFormatter

@Composable
fun EpgDayBarItem(impl: LazyItemScope,
    index: Int,
    items: List<EpgDay>,
    dateFormat: DateTimeFormatter,
    selectedIndex: Int,
    onSelectDay: (EpgDay) -> Unit) {
    // index must be within items, or this throws.
    val day = items[index]
    val label =
        when (day.offset) {
            -1 -> stringResource(R.string.livetv_epg_yesterday)
            0 -> stringResource(R.string.livetv_epg_today)
            1 -> stringResource(R.string.livetv_epg_tomorrow)
            else -> dateFormat.format(day.date)
        }
    GlassChip(
        selected = index == selectedIndex,
        onClick =
            remember(onSelectDay, day) {
                { onSelectDay(day) }
            },
        label = label,
        modifier = Modifier.c0reFocusIndication(CircleShape),
    )
}
