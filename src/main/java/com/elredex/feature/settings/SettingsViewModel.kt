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
import com.elredex.core.model.SourceType
import com.elredex.mobile.R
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

    fun sync(sourceId: Long) {
        // The sync runs in viewModelScope, so it is not awaited and is cancelled when the view
        // model is cleared.
        viewModelScope.launch { syncRepository.sync(sourceId) }
    }
}
