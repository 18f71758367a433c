/*
 * Applies one Boolean, fixed at construction, to its argument according to classId. Most branches
 * return UserPreferences or PlayerSettings with a single flag replaced through copy. Others set
 * selected or an assertive live region on a semantics receiver, and the last two return the flag
 * itself. Several ids give identical results, such as 3 and 10, 2 and 19, and 1, 5 and 6.
 */
package com.elredex.mobile

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.selected
import com.elredex.core.datastore.UserPreferences

class MainActivityLambda6(
    private val classId: Byte,
    private val flag: Boolean,
) : Function1<Any, Any> {
    /**
     * Each settings branch passes only the named field to copy, so every other field of the given
     * object keeps its value; the result is returned, and p1 itself is not reassigned.
     */
    override fun invoke(p1: Any): Any = when (classId.toInt()) {
        24 -> {
            val prefs = p1 as UserPreferences
            prefs.copy(onboarded = flag)
        }
        23 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            number.copy(developerMode = flag)
        }
        22 -> {
            val prefs = p1 as UserPreferences
            prefs.copy(itemScale = flag)
        }
        21 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            number.copy(pauseHiding = flag)
        }
        20 -> {
            val prefs = p1 as UserPreferences
            prefs.copy(subtitleFontScale = flag)
        }
        19 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            number.copy(timecodePrecise = flag)
        }
        18 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            number.copy(showSpeedBadge = flag)
        }
        17 -> {
            val prefs = p1 as UserPreferences
            prefs.copy(reduceSounds = flag)
        }
        16 -> {
            val prefs = p1 as UserPreferences
            prefs.copy(smoothIdle = flag)
        }
        15 -> {
            val prefs = p1 as UserPreferences
            prefs.copy(reduceMotion = flag)
        }
        14 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            number.copy(autoSubtitles = flag)
        }
        13 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            number.copy(haptics = flag)
        }
        12 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            number.copy(reduceMotion = flag)
        }
        11 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            number.copy(sendToSystemAudio = flag)
        }
        10 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            number.copy(showStatsOnStart = flag)
        }
        9 -> {
            val prefs = p1 as UserPreferences
            prefs.copy(monochrome = flag)
        }
        8 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            // The subtitle style is nested, so its own copy changes followAppearance and the outer
            // copy installs the new style.
            number.copy(subtitleStyle = number.subtitleStyle.copy(followAppearance = flag))
        }
        7 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            number.copy(showToasts = flag)
        }
        // Marks the node as selected when flag is true and sets it to unselected when flag is
        // false.
        6 -> { val receiver = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver; receiver.selected = flag; Unit }
        5 -> { val receiver = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver; receiver.selected = flag; Unit }
        4 -> {
            val sem = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
            // With flag false, the receiver's liveRegion is left untouched rather than cleared.
            if (flag) sem.liveRegion = LiveRegionMode.Assertive
            Unit
        }
        3 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            number.copy(showStatsOnStart = flag)
        }
        2 -> {
            val number = p1 as com.elredex.core.model.PlayerSettings
            number.copy(timecodePrecise = flag)
        }
        1 -> { val receiver = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver; receiver.selected = flag; Unit }
        // The Resources cast only checks the type of p1; the value returned is always flag,
        // whatever the resources hold.
        0 -> { val res = p1 as android.content.res.Resources; flag }
        else -> { val res = p1 as android.content.res.Resources; flag }
    }
}
