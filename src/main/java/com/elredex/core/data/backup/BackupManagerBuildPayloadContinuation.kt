/*
 * Stores the many locals BackupManager.buildPayload keeps while it suspends: settings such as
 * alwaysUseLibass and the maximum width and height, the UserPreferences, a PinHash, the
 * OpenSubtitles settings, several lists and untyped values held between steps, and the label and
 * result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.core.data.backup

import com.elredex.core.datastore.UserPreferences
import com.elredex.core.datastore.crypto.PinHash
import kotlin.coroutines.jvm.internal.ContinuationImpl

/* Continuation state of BackupManager.buildPayload. */
class BackupManagerBuildPayloadContinuation(
    val service: BackupManager,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var alwaysUseLibass: Boolean = false
    var maxHeight: Long = 0

    var maxWidth: Long = 0
    var activeBrand: List<*>? = null
    var userPref: UserPreferences? = null
    var backgroundPath: PinHash? = null

    var openSubtitles: BackupOpenSubtitles? = null
    var tvSeries: List<*>? = null
    var embeddedSubs: Any? = null
    var preferredSubLang: Any? = null
    var preferredAudioLang: List<*>? = null
    var openSubtitlesLanguages: Any? = null
    var preferLocalSubs: Any? = null
    var extraHeld: Any? = null
    var lastHeld: Any? = null
    var label: Int = 0
    var result: Any? = null

    /**
     * On resume the result is saved, label's sign bit is set, and buildPayload runs again with
     * this object as its only argument.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return service.buildPayload(this)
    }
}
