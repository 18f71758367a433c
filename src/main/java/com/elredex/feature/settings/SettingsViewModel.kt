package com.elredex.feature.settings

import android.content.Context
import com.elredex.core.common.StableIds
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.core.common.crash.CrashReportStore
import com.elredex.core.common.text.UiText
import com.elredex.core.common.time.Clock
import com.elredex.core.data.backup.BackupManager
import com.elredex.core.data.backup.BackupPayload
import com.elredex.core.data.profile.HiddenCategories
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.data.source.SourceSecrets
import com.elredex.core.data.sync.SourceSyncRepository
import com.elredex.core.data.sync.SyncScheduler
import com.elredex.core.data.trakt.TraktLoginState
import com.elredex.core.data.trakt.TraktRepository
import com.elredex.core.data.transfer.SourceTransfer
import com.elredex.core.database.C0reDatabase
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.datastore.ParentalControl
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceCredentials
import com.elredex.core.common.AppResult
import com.elredex.core.data.profile.ProfileResult
import com.elredex.core.data.profile.`ProfileResult$Done`
import com.elredex.core.data.backup.BackupCodec
import com.elredex.core.data.backup.RestoreOutcome
import android.net.Uri
import com.elredex.core.data.profile.`ProfileResult$PinRequired`
import com.elredex.core.data.profile.`ProfileResult$WrongPin`
import com.elredex.core.data.profile.`ProfileResult$LockedOut`
import com.elredex.core.data.profile.`ProfileResult$DuplicateName`
import com.elredex.core.data.profile.`ProfileResult$InvalidName`
import com.elredex.core.datastore.PinCheck
import com.elredex.core.datastore.`PinCheck$LockedOut`
import com.elredex.core.datastore.`PinCheck$Wrong`
import com.elredex.core.datastore.SyncInterval
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.model.PlayerSettings
import com.elredex.core.model.SourceType
import com.elredex.mobile.R
import com.elredex.mobile.navigation.C0reShellSuspendLambda
import com.elredex.mobile.network.LocalNetworkPermissionController
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elredex.core.data.sync.ConnectionTester

class SettingsViewModel(
    val context: Context,
    private val sources: SourceRepository,
    private val syncRepository: SourceSyncRepository,
    val preferencesRepository: UserPreferencesRepository,
    private val secureStorage: SecureStorage,
    private val sourceSecrets: SourceSecrets,
    private val parentalControl: ParentalControl,
    val hiddenCategories: HiddenCategories,
    val database: C0reDatabase,
    private val connectionTester: ConnectionTester,
    private val traktRepository: TraktRepository,
    val syncScheduler: SyncScheduler,
    private val crashReports: CrashReportStore,
    private val profileRepository: ProfileRepository,
    private val backupManager: BackupManager,
    val localNetwork: LocalNetworkPermissionController,
) : ViewModel() {

    private val clock: Clock = Clock.System

    /** Stored crash report, awaiting a user decision (send / discard). */
    val _crashReport = MutableStateFlow<String?>(null)
    val crashReport: StateFlow<String?> = _crashReport.asStateFlow()

    init {
        // Load any stored crash report off the main thread.
        viewModelScope.launch {
            // Reading happens on the IO dispatcher, and a null result means there is no pending
            // report.
            _crashReport.value = withContext(Dispatchers.IO) { crashReports.read() }
        }
    }

    /**
     * Typed combine accepts at most five flows, so four sources are first packed into BaseState.
     * No state is produced until every flow has emitted once, and initialValue covers that gap.
     */
    val uiState: StateFlow<SettingsUiState> = combine(
        combine(sources.observeAllSources(),
            syncRepository.status,
            preferencesRepository.preferences,
            profileRepository.profiles) { items, status, preferences, profiles ->
            BaseState(items, status, preferences, profiles)
        },
        parentalControl.isPinSet,
        secureStorage.openSubtitlesApiKey,
        traktRepository.configured,
        traktRepository.connected,
    ) { bench, pinSet, subtitleKey, tee, teek ->
        SettingsUiState(
            sources = bench.sources,
            syncStatus = bench.status,
            preferences = bench.preferences,
            isPinSet = pinSet,
            openSubtitlesConfigured = subtitleKey.isNullOrBlank().not(),
            traktConfigured = tee,
            traktConnected = teek,
            profiles = bench.profiles,
            activeProfileId = bench.preferences.activeProfileId,
        )
    }
        .combine(localNetwork.status) { state, localNetworkStatus ->
            state.copy(localNetworkGranted = localNetworkStatus)
        }
        .combine(hiddenCategories.session.unlocked) { state, unlocked -> state.copy(categoriesUnlocked = unlocked) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = SettingsUiState(),
        )

    val _message = MutableStateFlow<UiText?>(null)
    val message: StateFlow<UiText?> = _message.asStateFlow()

    private val _testing = MutableStateFlow(false)
    val testing: StateFlow<Boolean> = _testing.asStateFlow()

    /** Trakt device-auth flow. */
    private val _trakt = MutableStateFlow<TraktLoginState>(TraktLoginState.Idle)
    val traktLogin: StateFlow<TraktLoginState> = _trakt.asStateFlow()
    var traktJob: Job? = null

    /** Pending PIN prompt for a viewing profile. */
    val _profilePin = MutableStateFlow<Pair<Long, Boolean>?>(null)
    val profilePinRequest: StateFlow<Pair<Long, Boolean>?> = _profilePin.asStateFlow()

    /** True while a backup export or restore is running. */
    private val _backupBusy = MutableStateFlow(false)
    val backupBusy: StateFlow<Boolean> = _backupBusy.asStateFlow()

    val _restorePreview = MutableStateFlow<Any?>(null)
    val restorePreview: StateFlow<Any?> = _restorePreview.asStateFlow()
    var pendingRestore: BackupPayload? = null

    /** Encoded share payload and the optional unlock code. */
    data class QrShare(val payload: String, val code: String?)

    suspend fun createQrShare(source: SourceConfig, withPassword: Boolean): QrShare? {
        return try {
            val credentials = if (withPassword) secureStorage.credentials(source.id) else null
            val full = sourceSecrets.fullSource(source)
            // An unlock code exists only when credentials are included, and it is returned so it
            // can be shown beside the payload.
            val code = if (withPassword) SourceTransfer.newCode() else null
            val json = withContext(Dispatchers.Default) {
                SourceTransfer.encode(full, credentials, withPassword, code)
            }
            QrShare(json, code)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _message.value = UiText.Res(R.string.settings_qr_error)
            null
        }
    }

    /** Whether [source] may be shared without its login details (judged on its real URLs). */
    suspend fun plainShareAllowed(source: SourceConfig): Boolean =
        SourceTransfer.isPlainShareAllowed(sourceSecrets.fullSource(source))

    /** Imports a scanned/pasted transfer JSON as a new source; returns the decode outcome so the UI can reflect it. */
    suspend fun importQr(content: String, code: String?): SourceTransfer.DecodeResult {
        val result = withContext(Dispatchers.Default) { SourceTransfer.decode(content, code) }
        when (result) {
            is SourceTransfer.DecodeResult.Success -> {
                val incoming = result.transferred.source.copy(
                    sortOrder = uiState.value.sources.size,
                    createdAt = clock.nowMs(),
                )
                // The returned id keys the credentials stored below.
                val newId = sourceSecrets.add(incoming)
                result.transferred.credentials?.let { credentials ->
                    // Plex gets a client id of its own, derived from the stored source.
                    val toStore = if (incoming.type == SourceType.PLEX) {
                        val saved = incoming.copy(id = newId)
                        // The client id is built from the id returned by the add call, so this
                        // step has to follow it. Hashing "device", that id and the URL gives each
                        // imported Plex source its own id, rendered in base 36 after the
                        // "elredex-" prefix.
                        val hash = StableIds.of(arrayOf<Any?>("device", saved.id, saved.url))
                        credentials.copy(userId = "elredex-" + hash.toString(36))
                    } else credentials
                    secureStorage.setCredentials(newId, toStore)
                }
                _message.value = UiText.Res(R.string.settings_qr_imported, listOf(incoming.name))
                // Sync starts only after the credentials have been stored, so it can read them.
                sync(newId)
            }
            // When decoding fails, only a message is set and nothing is stored.
            SourceTransfer.DecodeResult.WrongCode -> _message.value = UiText.Res(R.string.settings_qr_wrong_code)
            SourceTransfer.DecodeResult.Invalid -> _message.value = UiText.Res(R.string.settings_qr_invalid)
        }
        return result
    }

    fun reportQrMessage(resId: Int) { _message.value = UiText.Res(resId) }

    /**
     * Plex sources yield the access token and other types yield the password. The result is an
     * empty string when nothing is stored.
     */
    suspend fun storedSecret(draft: SourceDraft): String {
        val cred = secureStorage.credentials(draft.id)
        return when {
            draft.type == SourceType.PLEX -> cred?.accessToken.orEmpty()
            else -> cred?.password.orEmpty()
        }
    }

    /**
     * Stores the draft: a new source (id 0) is added, a known one updated; a typed secret replaces
     * the stored one (the access token for Plex, the password otherwise), a blank one keeps it.
     * The source is synced afterwards and the editor closes through [onSaved].
     */
    fun saveSource(draft: SourceDraft, onSaved: () -> Unit) {
        viewModelScope.launch {
            val config = draft.toConfig()
            val id = if (draft.id == 0L) {
                sourceSecrets.add(config.copy(sortOrder = uiState.value.sources.size, createdAt = clock.nowMs()))
            } else {
                val current = sources.get(draft.id)
                sourceSecrets.update(config.copy(enabled = current?.enabled ?: true, sortOrder = current?.sortOrder ?: 0, lastSyncedAt = current?.lastSyncedAt, createdAt = current?.createdAt ?: clock.nowMs()))
                draft.id
            }
            if (draft.secret.isNotBlank()) {
                val stored = secureStorage.credentials(id) ?: SourceCredentials()
                val credentials = if (draft.type == SourceType.PLEX) {
                    // As on import, a Plex source gets a client id of its own.
                    stored.copy(
                        accessToken = draft.secret,
                        userId = stored.userId ?: ("elredex-" + StableIds.of(arrayOf<Any?>("device", id, draft.url)).toString(36)),
                    )
                } else {
                    stored.copy(password = draft.secret)
                }
                secureStorage.setCredentials(id, credentials)
            }
            onSaved()
            sync(id)
        }
    }

    /** Tries the draft's server with its secret (the stored one when none is typed). */
    fun testSource(draft: SourceDraft) {
        viewModelScope.launch {
            _testing.value = true
            try {
                val secret = draft.secret.ifBlank { storedSecret(draft) }.ifBlank { null }
                _message.value = when (val result = connectionTester.test(draft.toConfig(), secret)) {
                    is AppResult.Success -> UiText.Res(R.string.settings_source_test_ok)
                    is AppResult.Error -> UiText.Res(R.string.settings_source_test_failed, listOf(result.error.message))
                }
            } finally {
                _testing.value = false
            }
        }
    }

    /** Removes the source with its content and secrets. */
    fun deleteSource(source: SourceConfig) {
        viewModelScope.launch { sourceSecrets.delete(source.id) }
    }

    /** The editor's draft of a stored source, with its real URLs and stored secret. */
    suspend fun draftOf(source: SourceConfig): SourceDraft {
        val full = sourceSecrets.fullSource(source)
        val draft = SourceDraft(
            full.id, full.type, full.name, full.url, full.username.orEmpty(), "",
            full.epgUrl.orEmpty(), full.userAgent.orEmpty(), full.epgOffsetMinutes,
        )
        return draft.copy(secret = storedSecret(draft))
    }

    /** Stores the Trakt API app's client id and secret. */
    fun saveTraktClient(clientId: String, clientSecret: String) {
        viewModelScope.launch { secureStorage.setTraktClient(clientId.trim(), clientSecret.trim()) }
    }

    /** Runs the device login; its states show in [traktLogin]. A running login is replaced. */
    fun connectTrakt() {
        traktJob?.cancel()
        traktJob = viewModelScope.launch { traktRepository.login().collect { _trakt.value = it } }
    }

    /** Forgets the Trakt tokens. */
    suspend fun disconnectTrakt() {
        secureStorage.setTraktTokens(null)
        _trakt.value = TraktLoginState.Idle
    }

    /** Ends a running login and clears its state when the dialog closes. */
    fun closeTrakt() {
        traktJob?.cancel()
        traktJob = null
        _trakt.value = TraktLoginState.Idle
    }

    /**
     * Makes the profile the active one; when leaving a Kids profile needs the PIN, the PIN prompt
     * is raised ([profilePinRequest]: the profile and false) and [pin] comes back from it.
     */
    fun switchProfile(id: Long, pin: String?) {
        viewModelScope.launch { handleProfileResult(profileRepository.switchTo(id, pin), id, false) }
    }

    /** Removes the profile; the PIN prompt works as for [switchProfile] (the profile and true). */
    fun deleteProfile(id: Long, pin: String?) {
        viewModelScope.launch { handleProfileResult(profileRepository.delete(id, pin), id, true) }
    }

    /**
     * Adds a profile ([id] null) or renames/re-flags one; [onDone] runs once it is stored. A
     * rejected name keeps the form open.
     */
    fun saveProfile(id: Long?, name: String, isKids: Boolean, onDone: () -> Unit) {
        viewModelScope.launch {
            val result = if (id == null) profileRepository.create(name, isKids) else profileRepository.update(id, name, isKids, null)
            // Leaving the Kids flag of the active profile needs the PIN, which this form has not.
            if (result is `ProfileResult$Done`) onDone()
            else if (result is `ProfileResult$PinRequired`) _message.value = UiText.Res(R.string.playerui_error_kids_blocked)
            else if (result is `ProfileResult$DuplicateName`) _message.value = UiText.Res(R.string.settings_profile_name_taken)
            else if (result is `ProfileResult$InvalidName`) _message.value = UiText.Res(R.string.settings_profile_name_invalid)
        }
    }

    /** Stores a change to the preferences. */
    fun updatePreferences(transform: (UserPreferences) -> UserPreferences) {
        viewModelScope.launch { preferencesRepository.update(transform) }
    }

    /** Stores a change to the player settings. */
    fun updatePlayer(transform: (PlayerSettings) -> PlayerSettings) {
        viewModelScope.launch { preferencesRepository.updatePlayer(transform) }
    }

    /** Stores the background sync interval and the Wi-Fi rule, then hands them to the scheduler. */
    fun setBackgroundSync(interval: SyncInterval, wifiOnly: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val body = C0reShellSuspendLambda(this, interval, wifiOnly, null, 5) as suspend (Any?) -> Any?
        viewModelScope.launch { body(null) }
    }

    /** Syncs every source. */
    suspend fun refreshAll() {
        syncRepository.syncAll()
    }

    /** Drops the whole programme guide; the next sync loads it again. */
    suspend fun clearEpgData() {
        withContext(Dispatchers.IO) { database.epgDao().deleteEndedBefore(Long.MAX_VALUE) }
        _message.value = UiText.Res(R.string.settings_epg_cleared)
    }

    /** Stores the OpenSubtitles key; a blank key removes it. */
    fun setOpenSubtitlesKey(apiKey: String) {
        viewModelScope.launch { secureStorage.setOpenSubtitles(apiKey.trim().ifBlank { null }, null, null) }
    }

    /**
     * Sets the parental PIN ([current] is asked for while one is set), or with a null [newPin]
     * turns it off; [onDone] runs once it is stored, else the reason shows.
     */
    fun changePin(current: String?, newPin: String?, onDone: () -> Unit) {
        viewModelScope.launch {
            val check = if (newPin == null) parentalControl.clearPin(current.orEmpty()) else parentalControl.setPin(newPin, current)
            if (reportPinCheck(check)) onDone()
        }
    }

    /** Unlocks the locked categories for this session with the parental PIN. */
    fun unlockCategories(pin: String, onDone: () -> Unit) {
        viewModelScope.launch { if (reportPinCheck(hiddenCategories.session.unlock(pin))) onDone() }
    }

    private fun reportPinCheck(check: PinCheck): Boolean {
        when (check) {
            is `PinCheck$Wrong` -> _message.value = UiText.Res(R.string.c0re_profile_pin_wrong)
            is `PinCheck$LockedOut` -> _message.value = UiText.Res(
                R.string.livetv_pin_locked_out,
                listOf(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(java.util.Date(check.untilMs))),
            )
            else -> return true
        }
        return false
    }

    /** Writes the whole backup, encrypted with [password], to [uri]. */
    fun exportBackup(uri: Uri, password: String) {
        viewModelScope.launch {
            _backupBusy.value = true
            try {
                val payload = backupManager.buildPayload()
                val bytes = withContext(Dispatchers.Default) { BackupCodec.encode(payload, password.toCharArray()) }
                withContext(Dispatchers.IO) {
                    context.contentResolver.openOutputStream(uri)?.use { it.write(bytes) } ?: throw java.io.IOException(uri.toString())
                }
                _message.value = UiText.Res(R.string.settings_backup_exported)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _message.value = UiText.Res(R.string.settings_backup_failed, listOf(e.message ?: e.javaClass.simpleName))
            } finally {
                _backupBusy.value = false
            }
        }
    }

    /**
     * Reads and decrypts the backup at [uri]; what it holds shows in [restorePreview] until the
     * restore is confirmed ([confirmRestore]) or dropped.
     */
    fun readBackup(uri: Uri, password: String) {
        viewModelScope.launch {
            _backupBusy.value = true
            try {
                val bytes = withContext(Dispatchers.IO) {
                    context.contentResolver.openInputStream(uri)?.use { stream ->
                        // A backup over 32 MiB is refused.
                        val output = java.io.ByteArrayOutputStream()
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = stream.read(buffer)
                            if (read < 0) break
                            if (output.size() + read > 33_554_432) throw java.io.IOException("backup too large")
                            output.write(buffer, 0, read)
                        }
                        output.toByteArray()
                    } ?: throw java.io.IOException(uri.toString())
                }
                val payload = BackupManager.decode(bytes, password.toCharArray())
                pendingRestore = payload
                _restorePreview.value = BackupManager.summarize(payload)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _message.value = UiText.Res(R.string.settings_backup_failed, listOf(e.message ?: e.javaClass.simpleName))
            } finally {
                _backupBusy.value = false
            }
        }
    }

    /** Applies the backup read by [readBackup], syncing its sources. */
    fun confirmRestore() {
        val payload = pendingRestore ?: return
        pendingRestore = null
        _restorePreview.value = null
        viewModelScope.launch {
            _backupBusy.value = true
            try {
                _message.value = when (val outcome = backupManager.restoreCatching(payload, true)) {
                    is RestoreOutcome.Success -> UiText.Res(R.string.settings_backup_restored)
                    is RestoreOutcome.Failed -> UiText.Res(R.string.settings_backup_failed, listOf(outcome.cause.message ?: outcome.cause.javaClass.simpleName))
                }
            } finally {
                _backupBusy.value = false
            }
        }
    }

    /** What the profile PIN prompt says about the last PIN entered (a wrong one). */
    val profilePinMessage = MutableStateFlow<UiText?>(null)

    private fun handleProfileResult(result: ProfileResult, id: Long, deleting: Boolean) {
        _profilePin.value = null
        profilePinMessage.value = null
        when (result) {
            is `ProfileResult$PinRequired` -> _profilePin.value = id to deleting
            is `ProfileResult$WrongPin` -> {
                _profilePin.value = id to deleting
                _message.value = UiText.Res(R.string.c0re_profile_pin_wrong)
                profilePinMessage.value = UiText.Res(R.string.c0re_profile_pin_wrong)
            }
            is `ProfileResult$LockedOut` -> _message.value = UiText.Res(R.string.c0re_profile_pin_locked_out)
            else -> Unit
        }
    }

    fun sync(sourceId: Long) {
        // The sync runs in viewModelScope, so it is not awaited and is cancelled when the view
        // model is cleared.
        viewModelScope.launch { syncRepository.sync(sourceId) }
    }
}

/** The source a draft describes, without its secret. */
fun SourceDraft.toConfig(): SourceConfig = SourceConfig(
    id = id,
    name = name.trim(),
    type = type,
    url = url.trim(),
    username = username.trim().ifBlank { null },
    epgUrl = epgUrl.trim().ifBlank { null },
    userAgent = userAgent.trim().ifBlank { null },
    epgOffsetMinutes = epgOffsetMinutes,
)
