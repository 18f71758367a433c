/*
 * Runs a two-argument callback selected by classId. classIds 0 and 1 recompose C0reApp or
 * VodBrowser using the Composer passed as first, with flags from updateChangedFlags(1). Any other
 * classId opens the player with first as channel id and second as program id, both cast to Long.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.elredex.mobile.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController

// Two-argument actions: recomposing C0reApp / VodBrowser, and playing a program on a channel.
class C0reAppLambda5(private val controller: NavHostController, private val classId: Byte) :
    Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?) {
        when (classId.toInt()) {
            0 -> C0reApp(controller, first as Composer, updateChangedFlags(1))
            1 -> VodBrowser(controller, first as Composer, updateChangedFlags(1))
            2 -> controller.navigate(PlayerRoute(channelId = first as Long, programId = second as Long))
            else -> controller.navigate(PlayerRoute(channelId = first as Long, programId = second as Long))
        }
    }
}
