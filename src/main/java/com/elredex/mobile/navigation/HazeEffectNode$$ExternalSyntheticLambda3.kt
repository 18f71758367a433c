@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.elredex.mobile.navigation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Merged lambda (R8 filed it under the blur library's name) that builds the serializers of the
 * object routes, for their lazy `$cachedSerializer$delegate`; classId picks the route.
 */
@Suppress("ClassName")
class `HazeEffectNode$$ExternalSyntheticLambda3`(private val classId: Byte) : () -> Any {
    override fun invoke(): KSerializer<*> = when (classId.toInt()) {
        5 -> ObjectSerializer("com.elredex.mobile.navigation.CategoryEditorRoute", CategoryEditorRoute.INSTANCE)
        6 -> ObjectSerializer("com.elredex.mobile.navigation.DownloadsRoute", DownloadsRoute.INSTANCE)
        7 -> ObjectSerializer("com.elredex.mobile.navigation.HomeRoute", HomeRoute.INSTANCE)
        8 -> ObjectSerializer("com.elredex.mobile.navigation.LiveTvRoute", LiveTvRoute.INSTANCE)
        9 -> ObjectSerializer("com.elredex.mobile.navigation.MultiViewRoute", MultiViewRoute.INSTANCE)
        else -> ObjectSerializer("com.elredex.mobile.navigation.SettingsRoute", SettingsRoute.INSTANCE)
    }
}
