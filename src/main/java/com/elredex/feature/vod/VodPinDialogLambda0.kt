/*
 * Writes a new value into one shared MutableState, and classId picks how the argument is converted
 * first. Some branches sanitize text, some store a cast value, and some rebuild the current
 * SourceDraft with one field replaced.
 */
package com.elredex.feature.vod

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import com.elredex.core.model.SourceConfig
import com.elredex.feature.settings.SettingsSection
import com.elredex.feature.settings.SourceDraft

/** Several merged state-setter lambdas; [classId] selects which body runs. */
class VodPinDialogLambda0(
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : (Any?) -> Unit {
    override fun invoke(`it`: Any?) {
        when (classId.toInt()) {
        // Keeps only the digits and at most eight of them, so "12ab34567890" is stored as
        // "12345678".
        0 -> `state`.value = run {
            (`it` as String).filter { it.isDigit() }.take(8)
        }
        1 -> `state`.value = `it` as String
        2 -> `state`.value = `it` as String
        3 -> `state`.value = `it` as String
        4 -> `state`.value = (`it` as SourceConfig?)?.`id`
        5 -> `state`.value = (`it` as SourceConfig?)?.`id`
        6 -> `state`.value = `it` as SettingsSection?
        7 -> `state`.value = `it` as SourceDraft
        // Branches 8 to 13 need state to already hold a SourceDraft, or the cast throws. Each copy
        // changes only one field and keeps the rest.
        8 -> `state`.value = (`state`.value as SourceDraft).copy(userAgent = `it` as String)
        // A null name is stored as an empty string.
        9 -> `state`.value = (`state`.value as SourceDraft).copy(name = (`it` as String?).orEmpty())
        10 -> `state`.value = (`state`.value as SourceDraft).copy(url = `it` as String)
        11 -> `state`.value = (`state`.value as SourceDraft).copy(username = `it` as String)
        12 -> `state`.value = (`state`.value as SourceDraft).copy(secret = `it` as String)
        13 -> `state`.value = (`state`.value as SourceDraft).copy(epgUrl = `it` as String)
        14 -> `state`.value = `it` as Boolean
        // Drops every character that is not a letter, digit, space or dash, then keeps at most
        // twenty, so "A_b!c-12 x" becomes "Abc-12 x".
        15 -> `state`.value = run {
            (`it` as String).filter { it.isLetterOrDigit() || it == ' ' || it == '-' }.take(20)
            }
        16 -> `state`.value = `it` as IntSize
        else -> {
            // Any classId above 16 lands here and stores the size just as branch 16 does.
            val size = `it` as IntSize
            `state`.value = size
        }
        }
    }
}
