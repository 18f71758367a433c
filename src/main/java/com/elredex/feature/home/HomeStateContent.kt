@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.feature.home

import androidx.compose.runtime.Composer
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.mobile.R
import com.elredex.stubs.compose.Room

/**
 * The home content's error (classId 0, [action] retries) and welcome (3, [action] adds a source)
 * states: HomeScreenLambda's bodies 0 and 3, whose merged class stays out of the build.
 */
class HomeStateContent(val action: () -> Unit, val classId: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
            composer.skipToGroupEnd()
        } else if (classId.toInt() == 0) {
            CardsKt.ErrorState(0, 60, composer, null, null,
                Room.stringResource(R.string.home_error_message, composer), null, null, action)
        } else {
            CardsKt.EmptyState(0, 4, composer, null, Room.getLiveTv(),
                Room.stringResource(R.string.home_welcome_title, composer),
                Room.stringResource(R.string.home_welcome_message, composer),
                Room.stringResource(R.string.home_add_source, composer), action)
        }
        return Unit
    }
}
