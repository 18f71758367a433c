/*
 * Runs one of many unrelated suspend bodies through a single `(Any?) -> Any?` entry point:
 * `invoke` switches on `kind` and casts `arg`, `p1` and `p2` to the types that branch expects. A
 * wrong `kind`, or values of the wrong type, fail with `ClassCastException` at the first cast. The
 * branches cover several areas: widget and preferences updates; launching child coroutines on a
 * passed scope; backup and source-transfer decoding; a playlist probe over HTTP; recording
 * reconciliation; player and settings state changes; and a blocking-call wrapper. Branches share
 * no state with each other. Any state they touch belongs to the objects passed in.
 */
package androidx.datastore.core

import androidx.compose.foundation.text.input.placeCursorAtEnd
import androidx.lifecycle.viewModelScope
import com.elredex.core.common.toAppError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Merged coroutine bodies; [kind] selects the body that runs, [p1] and [p2] are the values it captured.
 */
class DataStoreImplData13(
    val kind: Byte,
    val p1: Any?,
    val p2: Any?,
) : suspend (Any?) -> Any? {
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    override suspend fun invoke(arg: Any?): Any? {
        // Any `kind` value not listed below falls through to the `else` branch, which treats `p2`
        // as a blocking body to run under cancellation-driven interruption.
        return when (kind.toInt()) {
            0 -> {
                val state = arg as State<*>
                // Predicate: yields true only for a `Data` state whose `version` is not newer than
                // the captured `Data` in `p2`. Any other `State` subtype gives false, e.g.
                // versions 3 vs 5 give true and 6 vs 5 give false.
                state is Data<*> && state.version <= (p2 as Data<*>).version
            }
            1 -> {
                val coroutineScope = arg as CoroutineScope
                val shared = p2 as androidx.compose.animation.SharedMutableTransformState
                val scope = shared.transformScope
                // Each mutated property gets its own catch-up child in `coroutineScope`, selected
                // by the index byte 0 to 3. The four run concurrently, and properties that were
                // not mutated start nothing.
                if (scope.isAlphaMutated()) {
                    coroutineScope.launch(
                        block = androidx.compose.animation.`SharedMutableTransformState$startCatchUp$2$1`(shared, null, 0.toByte()) as suspend CoroutineScope.() -> Unit
                    )
                }
                if (scope.isScaleMutated()) {
                    coroutineScope.launch(
                        block = androidx.compose.animation.`SharedMutableTransformState$startCatchUp$2$1`(shared, null, 1.toByte()) as suspend CoroutineScope.() -> Unit
                    )
                }
                if (scope.isVeilMutated()) {
                    coroutineScope.launch(
                        block = androidx.compose.animation.`SharedMutableTransformState$startCatchUp$2$1`(shared, null, 2.toByte()) as suspend CoroutineScope.() -> Unit
                    )
                }
                if (scope.isTransformOriginMutated) {
                    coroutineScope.launch(
                        block = androidx.compose.animation.`SharedMutableTransformState$startCatchUp$2$1`(shared, null, 3.toByte()) as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }
            2 -> {
                val coroutineScope = arg as CoroutineScope
                val cursorState = p2 as androidx.compose.foundation.text.input.internal.CursorAnimationState
                val animationJob = cursorState.animationJob
                // The previous job is taken out atomically and handed to the new job's body, so
                // the slot is empty while the replacement is being launched.
                val previous = animationJob.getAndSet(null)
                val job = coroutineScope.launch(
                    block = `SimpleActor$offer$2`(6.toByte(), previous, cursorState, null) as suspend CoroutineScope.() -> Unit
                )
                // Only one animation job may be installed; give up if another one won the race
                var installed = false
                while (true) {
                    if (animationJob.compareAndSet(null, job)) {
                        installed = true
                        break
                    }
                    if (animationJob.get() != null) {
                        job.cancel()
                        break
                    }
                }
                // Result is true only when this call's compareAndSet stored the new job; false
                // means another job was already in the slot.
                installed
            }
            3 -> {
                val coroutineScope = arg as CoroutineScope
                val selectionState = p2 as androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
                // Two independent children are started on the same selection state, distinguished
                // only by the index byte 1 and 2.
                coroutineScope.launch(
                    block = androidx.compose.foundation.text.input.internal.`TextFieldDecoratorModifierNode$updateNode$1`(selectionState, null, 1.toByte()) as suspend CoroutineScope.() -> Unit
                )
                coroutineScope.launch(
                    block = androidx.compose.foundation.text.input.internal.`TextFieldDecoratorModifierNode$updateNode$1`(selectionState, null, 2.toByte()) as suspend CoroutineScope.() -> Unit
                )
            }
            4 -> {
                // Works on a mutable copy and returns it frozen, so the incoming preferences
                // object is not changed by this branch.
                val p = (arg as androidx.datastore.preferences.core.MutablePreferences).toMutablePreferences()
                val receivers = p2 as kotlin.collections.ArrayList<*>
                // The providers set holds each receiver's `javaClass.name`, while the per-provider
                // keys below use `canonicalName`. For top-level classes the two strings are equal.
                p[androidx.glance.appwidget.GlanceAppWidgetManager.providersKey] =
                    receivers.map { (it as com.elredex.mobile.widget.FavoritesWidgetReceiver).javaClass.name }.toSet()
                for (it in receivers) {
                    // A receiver or widget class without a canonical name (local or anonymous
                    // classes) aborts the whole update with `IllegalArgumentException`.
                    p[androidx.glance.appwidget.GlanceAppWidgetManager.providerKey((it as com.elredex.mobile.widget.FavoritesWidgetReceiver).javaClass.canonicalName ?: throw IllegalArgumentException("no receiver name"))] =
                        it.glanceAppWidget.javaClass.canonicalName ?: throw IllegalArgumentException("no provider name")
                }
                p.toPreferences()
            }
            5 -> {
                var preferences: androidx.datastore.preferences.core.Preferences = arg as androidx.datastore.preferences.core.MutablePreferences
                val providers = preferences[androidx.glance.appwidget.GlanceAppWidgetManager.providersKey]
                // With no providers key, or when every stored provider is still active, the
                // original preferences are returned unchanged and no copy is made.
                if (providers != null) {
                    val activeProviders = p2 as kotlin.collections.Set<*>
                    // Example: stored {A, B, C} with active {A} gives inactive [B, C]; the set
                    // becomes {A} and the keys for B and C are removed.
                    val inactiveProviders = providers.filter { !activeProviders.contains(it) }
                    if (inactiveProviders.isNotEmpty()) {
                        val p = preferences.toMutablePreferences()
                        p[androidx.glance.appwidget.GlanceAppWidgetManager.providersKey] =
                            providers.filter { !inactiveProviders.contains(it) }.toSet()
                        for (it in inactiveProviders) {
                            p.remove(androidx.glance.appwidget.GlanceAppWidgetManager.providerKey(it))
                        }
                        preferences = p.toPreferences()
                    }
                }
                preferences
            }
            6 -> {
                val config = arg as androidx.glance.appwidget.proto.LayoutProto.LayoutConfig
                val configuration = p2 as androidx.glance.appwidget.LayoutConfiguration
                // Rebuilds the layout list from scratch: every existing layout is cleared and only
                // entries whose index appears in `usedLayoutIds` are written back.
                val builder = config.toBuilder()
                builder.setNextIndex(configuration.nextIndex)
                builder.clearLayout()
                for ((node, index) in configuration.layoutConfig) {
                    if (configuration.usedLayoutIds.contains(index)) {
                        builder.addLayout(
                            androidx.glance.appwidget.proto.LayoutProto.LayoutDefinition.newBuilder()
                                .setLayout(node)
                                .setLayoutIndex(index)
                                .build()
                        )
                    }
                }
                builder.build()
            }
            // Looks the session up by the worker's key. Returns null when no session is registered
            // under it, and fails with a cast error if the stored session is of another type.
            7 -> (arg as androidx.glance.session.`SessionManagerImpl$scope$1`).sessions[(p2 as androidx.glance.session.SessionWorker).key] as androidx.glance.appwidget.AppWidgetSession?
            8 -> {
                val coroutineScope = arg as CoroutineScope
                val scopeImpl = p2 as androidx.lifecycle.LifecycleCoroutineScopeImpl
                val lifecycle = scopeImpl.lifecycle
                // `Lifecycle.State` is ordered with DESTROYED below INITIALIZED, so only a
                // destroyed lifecycle reaches the cancel path. In any other state the scope starts
                // observing the lifecycle.
                if (lifecycle.currentState.compareTo(androidx.lifecycle.Lifecycle.State.INITIALIZED) >= 0) {
                    lifecycle.addObserver(scopeImpl)
                } else {
                    coroutineScope.coroutineContext.cancel(null)
                }
                Unit
            }
            9 -> {
                // Requires the scope's interceptor to be a `CoroutineDispatcher`; any other
                // interceptor fails the cast.
                val dispatcher = (arg as CoroutineScope).coroutineContext[kotlin.coroutines.ContinuationInterceptor] as kotlinx.coroutines.CoroutineDispatcher
                val deferred = kotlinx.coroutines.CompletableDeferred<Any?>()
                // UNDISPATCHED runs the producer on the current thread until its first suspension.
                // It is launched in `GlobalScope`, so it is not a child of the caller's job.
                kotlinx.coroutines.GlobalScope.launch(
                    dispatcher,
                    kotlinx.coroutines.CoroutineStart.UNDISPATCHED,
                    coil3.`RealImageLoader$execute$2`(7.toByte(), deferred, p2, null) as suspend CoroutineScope.() -> Unit
                )
                // `runBlocking` waits for the deferred; if the waiting thread is interrupted the
                // wait restarts, but only while the deferred is still incomplete.
                while (!deferred.isCompleted) {
                    try {
                        return runBlocking(
                            dispatcher,
                            com.elredex.mobile.`PipController$start$2`(20.toByte(), deferred, null) as suspend CoroutineScope.() -> Any?
                        )
                    } catch (e: InterruptedException) {
                        continue
                    }
                }
                // Reached only when the deferred completed before a blocking wait returned a
                // value.
                deferred.getCompleted()
            }
            10 -> {
                val raw = p1 as kotlin.ByteArray
                val passphrase = p2 as kotlin.CharArray
                // Decryption failures propagate from `BackupCrypto.decrypt` as thrown; only the
                // JSON decoding step below is remapped.
                val plain = com.elredex.core.data.backup.BackupCrypto.decrypt(raw, passphrase)
                val payload = try {
                    // Both a malformed JSON document and an argument error from the decoder become
                    // `InvalidFormat`, keeping the cause attached.
                    com.elredex.core.data.backup.BackupPayload.Companion.json.decodeFromString(com.elredex.core.data.backup.BackupPayload.Companion.serializer(), plain.decodeToString())
                } catch (e: kotlinx.serialization.SerializationException) {
                    throw com.elredex.core.data.backup.BackupException.InvalidFormat("Unreadable backup content", e)
                } catch (e: kotlin.IllegalArgumentException) {
                    throw com.elredex.core.data.backup.BackupException.InvalidFormat("Unreadable backup content", e)
                }
                // Schema versions above 1 are rejected after parsing, so a newer backup that still
                // parses is reported as `UnsupportedVersion` rather than as `InvalidFormat`.
                if (payload.schema > 1) throw com.elredex.core.data.backup.BackupException.UnsupportedVersion(payload.schema)
                payload
            }
            11 -> {
                val store = p1 as com.elredex.core.data.backup.FileRestoreSnapshotStore
                val file = store.file
                val tmp = java.io.File(store.filesDir.context.filesDir, "restore-snapshot.bin.tmp")
                val bytes = p2 as ByteArray
                // Bytes go to a temporary file first, so the target file is only replaced by a
                // rename once the whole write has finished.
                java.io.FileOutputStream(tmp).use({ it.write(bytes) })

                // If the first rename fails, the existing target is deleted and the rename retried
                // once. A second failure throws `IOException`, leaving the temporary file in
                // place.
                if (!tmp.renameTo(file)) {
                    file.delete()
                    if (!tmp.renameTo(file)) throw java.io.IOException("snapshot not persisted")
                }
                Unit
            }
            12 -> {
                val receipt = arg as kotlin.Long
                val repo = p2 as com.elredex.core.data.source.ActiveSourceRepository
                // Stores the received value as the repository's cached value and returns `Unit`.
                repo.cached = receipt
                Unit
            }
            13 -> (p2 as com.elredex.core.data.sync.ConnectionTester).probePlaylist(p1 as String)
            // Setting a new PIN hash (or null) also resets every failure counter and timestamp,
            // with `pinLockoutStage` back to -1, so no lockout carries over.
            14 -> (arg as com.elredex.core.datastore.SecureData).copy(
                pinHash = p2 as com.elredex.core.datastore.crypto.PinHash?,
                pinFailedAttempts = 0,
                pinLockoutUntil = 0L,
                pinLastFailureAt = 0L,
                pinLastUnlockAt = 0L,
                pinLockoutStage = -1,
                pinSetAt = 0L,
            )
            // Replaces only the token field; every other secure field is copied unchanged.
            15 -> (arg as com.elredex.core.datastore.SecureData).copy(traktTokens = p2 as com.elredex.core.datastore.TraktTokens?)
            16 -> {
                val value = arg as com.elredex.core.datastore.UserPreferences
                val queries = p2 as String
                // The new query goes first and earlier case-insensitive duplicates are dropped.
                // Example: ["b", "A"] plus "a" gives ["a", "b"].
                val next = listOf(queries) + (value.lastSearchQueries).filterNot { it.equals(queries, ignoreCase = true) }
                // History is capped at ten entries; the oldest ones beyond that are dropped.
                value.copy(lastSearchQueries = next.take(10))
            }
            // Null, zero and negative values all store 0L; e.g. -5 becomes 0 and 1000 stays 1000.
            17 -> (arg as com.elredex.core.datastore.UserPreferences).copy(snoozeUntil = (p2 as Long?)?.takeIf { it > 0L } ?: 0L)
            18 -> {
                val state = p1 as androidx.compose.foundation.text.input.TextFieldState
                val text = p2 as String
                // The edit runs only when the text differs, so setting the same string leaves the
                // cursor and selection untouched.
                if (state.text.toString() != text) {
                    state.edit {
                        replace(0, length, text)
                        placeCursorAtEnd()
                    }
                }
                Unit
            }
            19 -> {
                val store = p1 as com.elredex.core.player.recording.RecordingStore
                val sessionIds = p2 as kotlin.collections.Set<*>
                // `listFiles` returns null when the directory is missing or unreadable; that case
                // is treated as no recordings.
                val files = store.directory.listFiles { file -> file.name.endsWith(".json") } ?: emptyArray<java.io.File>()
                val mapped = ArrayList<com.elredex.core.player.recording.Recording>()
                for (file in files) {
                    // Files that `fromJson` cannot turn into a recording (null result) are skipped
                    // and not listed.
                    var s = com.elredex.core.player.recording.fromJson(file.readText())
                    // A recording still marked RECORDING whose id is not among the live session
                    // ids is finished here: COMPLETED if its media file has bytes, FAILED if the
                    // length is 0.
                    if (s != null && s.status === com.elredex.core.player.recording.RecordingStatus.RECORDING && !sessionIds.contains(s.id)) {
                        val size = store.mediaFile(s).length()
                        val finished = s.copy(
                            status = if (size > 0L) com.elredex.core.player.recording.RecordingStatus.COMPLETED else com.elredex.core.player.recording.RecordingStatus.FAILED,
                            sizeBytes = size,
                            endedAt = s.endedAt ?: file.lastModified()
                        )
                        store.write(finished)
                        s = finished
                    }
                    if (s != null) mapped.add(s)
                }
                // Replaces the published list in one assignment, sorted by id, so observers see
                // the reconciled set only.
                store._recordings.value = mapped.sortedBy { it.id }
                Unit
            }
            20 -> {
                (p1 as com.elredex.core.player.recording.RecordingStore).write(p2 as com.elredex.core.player.recording.Recording)
                Unit
            }
            21 -> {
                val width = (p2 as androidx.compose.runtime.MutableState<com.elredex.core.player.engine.PlayerUiState>).value.videoWidth
                val height = (p2 as androidx.compose.runtime.MutableState<com.elredex.core.player.engine.PlayerUiState>).value.videoHeight
                // Zero or negative dimensions, as before the video size is known, leave the
                // previous aspect ratio in place.
                if (width > 0 && height > 0) {
                    (p1 as com.elredex.feature.playerui.PlayerViewModel).pipState._aspect.value = kotlin.Pair(width, height)
                }
                Unit
            }
            22 -> {
                val args = p2 as com.elredex.feature.playerui.PlayerArgs
                // Repeating the same args is a no-op; only changed args are recorded and acted on.
                if ((p1 as com.elredex.feature.playerui.PlayerViewModel).startedArgs != args) {
                    (p1 as com.elredex.feature.playerui.PlayerViewModel).startedArgs = args
                    val active = (p1 as com.elredex.feature.playerui.PlayerViewModel).miniPlayerState.activeTarget.value
                    val incoming = com.elredex.core.player.pip.PlaybackTarget(
                        args.channelId,
                        args.vodId,
                        args.episodeId,
                        args.programId,
                        args.progressKey
                    )
                    // When a request is already active and the mini-player target equals the
                    // incoming one, playback is kept and only the screen state is reset instead of
                    // resolving again.
                    if ((p1 as com.elredex.feature.playerui.PlayerViewModel).manager.state.value.request != null && active != null && active == incoming) {
                        (p1 as com.elredex.feature.playerui.PlayerViewModel)._screen.value = com.elredex.feature.playerui.PlayerScreenState()
                        // A channel without a program id additionally launches a follow-up job on
                        // the view model scope with the view model and args.
                        if (args.channelId != 0L && args.programId == 0L) (p1 as com.elredex.feature.playerui.PlayerViewModel).viewModelScope.launch(
                            block = com.elredex.mobile.`PipController$start$1`(9.toByte(), p1, args, null) as suspend CoroutineScope.() -> Unit
                        )
                    } else {
                        (p1 as com.elredex.feature.playerui.PlayerViewModel).resolveAndPlay(p2 as com.elredex.feature.playerui.PlayerArgs)
                    }
                }
                Unit
            }
            // Any failure opening or reading the asset yields null instead of an exception.
            23 -> kotlin.runCatching {
                val application = p2 as android.content.Context
                application.assets.open("open-source-licenses.txt").use {
                    String(it.readBytes(), Charsets.UTF_8)
                }
            }.getOrNull()
            24 -> {
                // Clears the captured state only when `p1` is null; a non-null config leaves it
                // unchanged.
                if ((p1 as com.elredex.core.model.SourceConfig?) == null) {
                    (p2 as androidx.compose.runtime.MutableState<com.elredex.core.model.SourceConfig?>).value = null
                }
                Unit
            }
            25 -> com.elredex.core.data.transfer.SourceTransfer.decode(p1 as String, p2 as String?)
            // Yields null when the resolver returns no stream; otherwise the whole content as a
            // byte array.
            26 -> run {
                (p1 as com.elredex.feature.settings.SettingsViewModel).context.contentResolver.openInputStream(p2 as android.net.Uri)?.use { stream ->
                    val output = java.io.ByteArrayOutputStream()
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = stream.read(buffer)
                        if (read < 0) break
                        // The running size is checked before each append, so content up to exactly
                        // 33,554,432 bytes (32 MiB) is accepted and one byte more throws.
                        if (output.size() + read > 33_554_432) throw java.io.IOException("backup too large")
                        output.write(
                            buffer,
                            0,
                            read
                        )
                    }
                    output.toByteArray()
                }
            }
            27 -> {
                // Any failure in the cleanup is swallowed by `runCatching`; the branch always
                // returns `Unit`.
                kotlin.runCatching({
                    (p2 as com.elredex.mobile.ElreDexApp).offlineDownloads.get().sanitizeLegacyDownloads()
                })
                Unit
            }
            28 -> {
                // The permission request is made only on API 33 or newer and only when reminders
                // are enabled in the current preferences.
                if (android.os.Build.VERSION.SDK_INT >= 33 && (p2 as androidx.compose.runtime.MutableState<com.elredex.core.datastore.UserPreferences>).value.remindersEnabled) {
                    (p1 as androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>).launch("android.permission.POST_NOTIFICATIONS")
                }
                Unit
            }
            else -> {
                val coroutineContext = (arg as CoroutineScope).coroutineContext
                val body = p2 as () -> Any?
                try {
                    val threadState = kotlinx.coroutines.ThreadState()
                    // The handler fires as soon as the job starts cancelling, not only on
                    // completion, so cancellation can reach the thread while `body` is still
                    // running.
                    threadState.cancelHandle = coroutineContext.job.invokeOnCompletion(onCancelling = true, handler = threadState)
                    // Settle the thread state before the blocking body runs
                    while (true) {
                        // The loop exits for states 0, 2 and 3. For 0 the compareAndSet only
                        // confirms the value is unchanged before leaving, and any other value goes
                        // to `invalidState`.
                        val state = threadState._state.value
                        if (state == 0) {
                            if (threadState._state.compareAndSet(state, 0)) break
                        } else if (state == 2 || state == 3) {
                            break
                        } else {
                            threadState.invalidState(state)
                        }
                    }
                    try {
                        body()
                    } finally {
                        // Runs even when `body` throws, so interrupt state set for this call is
                        // cleared before control returns.
                        threadState.clearInterrupt()
                    }
                } catch (e: InterruptedException) {
                    // An interruption raised by the blocking body is rethrown as
                    // `CancellationException`, with the `InterruptedException` kept as its cause.
                    throw java.util.concurrent.CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }
        }
    }
}
