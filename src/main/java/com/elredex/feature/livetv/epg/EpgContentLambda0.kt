/*
 * Runs one of two actions chosen by classId. With 0, it finds the index of the day that contains
 * the time at the viewport's horizontal center. Otherwise it sends a copy of the subtitle style,
 * with textColor set from fallbackMs, to an update callback.
 */
package com.elredex.feature.livetv.epg

import com.elredex.core.model.SubtitleStyle

class EpgContentLambda0(
    private val first: Any?,
    private val second: Any?,
    private val fallbackMs: Long,
    private val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (classId) {
            0.toByte() -> {
                val fallbackIdx = first as List<EpgDay>
                val gridState = second as EpgGridState
                val px = gridState.scrollX
                // 뷰포트 가로 중앙의 시각. 뷰포트가 없거나 스크롤 값이 NaN이면 fallbackMs를 씁니다.
                val centerMs =
                    gridState.viewport?.let { vp ->
                        if (px.isNaN()) {
                            null
                        } else {
                            val centerPx = vp.viewportWidthPx / 2f + px
                            // This turns pixels into milliseconds. With a width of 1200, scrollX
                            // 400 and pxPerMinute 6, centerPx is 1000 and the divisor is 0.0001,
                            // so the result is timelineStartMs plus 10,000,000 ms.
                            vp.timelineStartMs + (centerPx / (vp.pxPerMinute / 60_000f)).toLong()
                        }
                    } ?: fallbackMs
                // Each day's range is half-open, so a center exactly at one day's endMs counts
                // toward the next day.
                fallbackIdx.indexOfFirst { day -> centerMs in day.startMs until day.endMs }
                    .takeIf { it >= 0 }
                    ?: run {
                        // 가장자리 밖(타임라인 끝을 벗어난 직후 등)에서는 가까운 가장자리 날짜로 clamp.
                        if (fallbackIdx.isEmpty()) {
                            -1
                        } else if (centerMs < fallbackIdx.first().startMs) {
                            0
                        } else {
                            fallbackIdx.size - 1
                        }
                    }
            }

            else -> {
                val update = first as (SubtitleStyle) -> Unit
                val current = second as SubtitleStyle
                // Here fallbackMs carries a colour value rather than a time.
                update(current.copy(textColor = fallbackMs))
            }
        }
}
