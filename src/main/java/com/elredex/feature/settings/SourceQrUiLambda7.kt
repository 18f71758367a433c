/*
 * Wraps either SourceQrCodeDialog (id 0) or DownloadsRoute (id 1) as a two-argument composable
 * function. Which one runs depends only on the secondary constructor used, since both constructors
 * take the same arguments in swapped order and ignore the trailing Int.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.settings

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import com.elredex.feature.vod.DownloadsRoute

class SourceQrUiLambda7 private constructor(
    val classId: Byte,
    val onDismiss: Function0<Unit>,
    val content: Function1<Any?, Unit>,
) : Function2<GapComposer, Int, Unit> {
    constructor(content: Function1<Any?, Unit>, onDismiss: Function0<Unit>, int: Int) : this(
        0.toByte(), onDismiss, content,
    ) // 轉接 SourceQrCodeDialog 初始化
    constructor(onDismiss: Function0<Unit>, content: Function1<Any?, Unit>, int: Int) : this(
        1.toByte(), onDismiss, content,
    ) // 轉接 DownloadsRoute 初始化
    /**
     * The incoming changed value is unused; the fixed flags 49 or 1 go through
     * Stack.updateChangedFlags instead.
     */
    override fun invoke(composer: GapComposer, changed: Int) {
        when (this.classId.toInt()) {
            0 -> SourceQrCodeDialog(Stack.updateChangedFlags(49), composer, this.onDismiss, this.content)
            else -> DownloadsRoute(Stack.updateChangedFlags(1), composer, this.onDismiss, this.content)
        }
    }
}
