/*
 * Casts the untyped arguments to the channel list, string-keyed program map and set of longs that
 * EpgContent expects, then passes all thirteen arguments through to it in the same order.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import java.time.ZoneId

@Suppress("UNCHECKED_CAST")
@Composable
fun EpgContentCall(days: List<*>,
    flag: Boolean,
    map: Map<*, *>,
    set: Set<*>,
    startMs: Long,
    endMs: Long,
    nowMs: Long,
    content: (Any?, Any?, Any?, Any?) -> Unit,
    onFirst: (Any?, Any?) -> Unit,
    onSecond: (Any?, Any?) -> Unit,
    onThird: (Any?) -> Unit,
    modifier: Modifier,
    zone: ZoneId) {
    // These casts are unchecked, so only the outer collection type is verified here; a wrong
    // element type fails later, where elements are read.
    EpgContent(days as List<Channel>, flag, map as Map<String, List<EpgProgram>>, set as Set<Long>, startMs, endMs, nowMs, content, onFirst, onSecond, onThird, modifier, zone)
}
