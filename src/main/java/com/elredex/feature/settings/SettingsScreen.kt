package com.elredex.feature.settings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import coil3.SingletonImageLoader
import com.elredex.core.common.diag.DiagnosticsSection
import com.elredex.core.common.text.UiText
import com.elredex.core.data.backup.BackupSummary
import com.elredex.core.data.transfer.SourceTransfer
import com.elredex.core.datastore.SyncInterval
import com.elredex.core.datastore.ThemeMode
import com.elredex.core.designsystem.component.GlassChip
import com.elredex.core.designsystem.component.GlassInfoRow
import com.elredex.core.designsystem.component.GlassNavRow
import com.elredex.core.designsystem.component.GlassSection
import com.elredex.core.designsystem.component.GlassSectionDivider
import com.elredex.core.designsystem.component.GlassTextField
import com.elredex.core.designsystem.component.GlassToggleRow
import com.elredex.core.designsystem.icon.C0reIcons
import com.elredex.core.model.ChannelLayout
import com.elredex.core.model.DecoderMode
import com.elredex.core.model.FrameRateMode
import com.elredex.core.model.Profile
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceType
import com.elredex.feature.home.LocalNetworkStatusRow
import com.elredex.feature.playerui.MiniPlayerRowLambda
import com.elredex.feature.playerui.PlayerScreenLambda34
import com.elredex.feature.settings.update.UpdatesSectionContent
import com.elredex.mobile.R
import com.journeyapps.barcodescanner.ScanContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The settings route: the overview of sections (SectionList), each section's groups of settings,
 * a source's page (SourceDetailPage) and the dialogs the rows open.
 */

/** The groups of settings each section shows, in order; a group is drawn on one card. */
fun settingGroups(section: SettingsSection, expertMode: Boolean): List<List<SettingKey>> = when (section) {
    SettingsSection.APPEARANCE -> listOf(
        listOf(SettingKey.THEME),
        listOf(SettingKey.DYNAMIC_COLOR, SettingKey.OLED_BLACK, SettingKey.GLASS_EFFECTS),
    )
    SettingsSection.PLAYBACK -> listOf(
        listOf(SettingKey.AUTO_PIP, SettingKey.BACKGROUND_PLAYBACK, SettingKey.SEEK_STEP, SettingKey.PREFERRED_AUDIO),
        listOf(SettingKey.SMART_RECONNECT, SettingKey.NIGHT_MODE, SettingKey.LOUDNESS_NORMALIZATION, SettingKey.DIALOG_BOOST, SettingKey.CHANNEL_LAYOUT),
        listOf(SettingKey.EXTERNAL_PLAYER_OFFER, SettingKey.DEFAULT_USER_AGENT),
    )
    SettingsSection.SUBTITLES -> listOf(
        listOf(SettingKey.SUBTITLES_ENABLED, SettingKey.PREFERRED_SUBTITLES, SettingKey.FORCED_SUBTITLES),
        listOf(SettingKey.SUBTITLE_SIZE, SettingKey.SUBTITLE_BACKGROUND, SettingKey.SUBTITLE_OUTLINE, SettingKey.SUBTITLE_POSITION),
    )
    SettingsSection.SOURCES -> listOf(
        listOf(SettingKey.SOURCE_LIST),
        listOf(SettingKey.ADD_SOURCE, SettingKey.SYNC_ALL, SettingKey.MANAGE_CATEGORIES),
    )
    SettingsSection.EPG_SYNC -> listOf(
        listOf(SettingKey.BACKGROUND_SYNC, SettingKey.WIFI_ONLY),
        listOf(SettingKey.EPG_OFFSET, SettingKey.EPG_KEEP),
        listOf(SettingKey.REMINDERS, SettingKey.REMINDER_LEAD),
    )
    SettingsSection.PARENTAL -> listOf(
        listOf(SettingKey.PARENTAL_PIN, SettingKey.HIDE_LOCKED_CATEGORIES, SettingKey.UNLOCK_LOCKED_CATEGORIES, SettingKey.MANAGE_CATEGORIES),
    )
    SettingsSection.PROFILES -> listOf(listOf(SettingKey.PROFILE_LIST), listOf(SettingKey.ADD_PROFILE))
    SettingsSection.SERVICES -> listOf(listOf(SettingKey.OPENSUBTITLES, SettingKey.TRAKT))
    SettingsSection.STORAGE -> listOf(
        listOf(SettingKey.CLEAR_IMAGE_CACHE, SettingKey.CLEAR_EPG),
        listOf(SettingKey.BACKUP_EXPORT, SettingKey.BACKUP_IMPORT),
    )
    SettingsSection.ADVANCED -> listOfNotNull(
        listOf(SettingKey.EXPERT_MODE),
        if (expertMode) listOf(SettingKey.DECODER, SettingKey.BUFFER, SettingKey.TUNNELING, SettingKey.FRAME_RATE, SettingKey.MAX_RECONNECTS) else null,
    )
    SettingsSection.ABOUT -> listOf(listOf(SettingKey.DEVICE_INFO))
}

/** The theme choices; OLED is the dark theme on black. */
private val THEME_TILES = listOf(
    ThemeTile(ThemeMode.SYSTEM, null, R.string.settings_theme_system, ThemePreview.SYSTEM),
    ThemeTile(ThemeMode.LIGHT, false, R.string.settings_theme_light, ThemePreview.LIGHT),
    ThemeTile(ThemeMode.DARK, false, R.string.settings_theme_dark, ThemePreview.DARK),
    ThemeTile(ThemeMode.DARK, true, R.string.settings_theme_oled, ThemePreview.OLED),
)

@Composable
internal fun SettingsRouteContent(onBack: () -> Unit, appVersion: String, onOpenCategoryEditor: (() -> Unit)?) {
    val viewModel: SettingsViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val testing by viewModel.testing.collectAsStateWithLifecycle()
    val traktLogin by viewModel.traktLogin.collectAsStateWithLifecycle()
    val profilePin by viewModel.profilePinRequest.collectAsStateWithLifecycle()
    val profilePinMessage by viewModel.profilePinMessage.collectAsStateWithLifecycle()
    val restorePreview by viewModel.restorePreview.collectAsStateWithLifecycle()
    val backupBusy by viewModel.backupBusy.collectAsStateWithLifecycle()
    val message by viewModel.message.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var section by rememberSaveable { mutableStateOf<SettingsSection?>(null) }
    var openSourceId by remember { mutableStateOf<Long?>(null) }
    var editing by remember { mutableStateOf<SourceDraft?>(null) }
    var deletingSource by remember { mutableStateOf<SourceConfig?>(null) }
    var dialog by remember { mutableStateOf<DialogKind?>(null) }
    var creatingProfile by remember { mutableStateOf(false) }
    var profileEditor by remember { mutableStateOf<Profile?>(null) }
    var deletingProfile by remember { mutableStateOf<Profile?>(null) }
    var backupPassword by remember { mutableStateOf<String?>(null) }
    var importUri by remember { mutableStateOf<Uri?>(null) }
    var sharing by remember { mutableStateOf<Pair<SourceConfig, Boolean>?>(null) }
    val diagnosticsOpen = remember { mutableStateOf(false) }
    var licensesOpen by remember { mutableStateOf(false) }
    // A scanned share that needs its unlock code.
    var qrPending by remember { mutableStateOf<String?>(null) }
    val scanLauncher = rememberLauncherForActivityResult(ScanContract()) { result ->
        val content = result.contents ?: return@rememberLauncherForActivityResult
        scope.launch { if (viewModel.importQr(content, null) == SourceTransfer.DecodeResult.WrongCode) qrPending = content }
    }
    @Suppress("UNCHECKED_CAST")
    val launchScan = PlayerScreenLambda34(scanLauncher as ManagedActivityResultLauncher<Any?, *>, 1)
    val cameraPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) launchScan()
    }
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        val password = backupPassword
        backupPassword = null
        if (uri != null && password != null) viewModel.exportBackup(uri, password)
    }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            importUri = uri
            dialog = DialogKind.BACKUP_IMPORT_PASSWORD
        }
    }
    LaunchedEffect(message) {
        val text = message ?: return@LaunchedEffect
        Toast.makeText(context, text.resolve(context.resources), Toast.LENGTH_SHORT).show()
        viewModel._message.value = null
    }
    val actions = remember(viewModel) {
        object : SettingsActions {
            override fun syncSource(sourceId: Long) = viewModel.sync(sourceId)

            override fun editSource(source: SourceConfig) {
                scope.launch { editing = viewModel.draftOf(source) }
            }

            override fun shareSourceQr(source: SourceConfig) {
                scope.launch { sharing = source to viewModel.plainShareAllowed(source) }
            }

            override fun manageCategories() {
                onOpenCategoryEditor?.invoke()
            }

            override fun confirmDeleteSource(source: SourceConfig) {
                deletingSource = source
            }
        }
    }
    val onKey: (SettingKey) -> Unit = { key ->
        when (key) {
            SettingKey.SOURCE_LIST -> when {
                // Checked in this order: a missing camera reports a message, a granted permission
                // scans at once, otherwise permission is requested.
                !context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) -> viewModel.reportQrMessage(R.string.settings_qr_no_camera)
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED -> launchScan()
                else -> cameraPermission.launch(Manifest.permission.CAMERA)
            }
            SettingKey.ADD_SOURCE -> editing = SourceDraft(0L, SourceType.M3U, "", "", "", "", "", "", 0)
            SettingKey.SYNC_ALL -> viewModel.viewModelScope.launch { viewModel.refreshAll() }
            SettingKey.MANAGE_CATEGORIES -> actions.manageCategories()
            SettingKey.PARENTAL_PIN -> dialog = DialogKind.PIN
            SettingKey.UNLOCK_LOCKED_CATEGORIES ->
                if (state.categoriesUnlocked) viewModel.hiddenCategories.session._unlocked.value = false
                else dialog = DialogKind.UNLOCK_CATEGORIES
            SettingKey.ADD_PROFILE -> {
                creatingProfile = true
                profileEditor = null
            }
            SettingKey.OPENSUBTITLES -> dialog = DialogKind.OPEN_SUBTITLES
            SettingKey.TRAKT -> dialog = DialogKind.TRAKT
            SettingKey.CLEAR_IMAGE_CACHE -> {
                // Either cache may be null, and then its clear is skipped; the message is still posted.
                val imageLoader = SingletonImageLoader.get(viewModel.context)
                imageLoader.memoryCache?.clear()
                viewModel.viewModelScope.launch {
                    withContext(Dispatchers.IO) { imageLoader.diskCache?.clear() }
                    viewModel._message.value = UiText.Res(R.string.settings_msg_image_cache_cleared, emptyList())
                }
            }
            SettingKey.CLEAR_EPG -> viewModel.viewModelScope.launch { viewModel.clearEpgData() }
            SettingKey.BACKUP_EXPORT -> if (!backupBusy) dialog = DialogKind.BACKUP_EXPORT_PASSWORD
            SettingKey.BACKUP_IMPORT -> if (!backupBusy) importLauncher.launch(arrayOf("*/*"))
            else -> Unit
        }
    }
    val openSource = state.sources.firstOrNull { it.id == openSourceId }
    val current = section
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { if (openSource != null) openSourceId = null else if (current != null) section = null else onBack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.nav_back))
            }
            Text(
                stringResource(current?.titleRes ?: R.string.common_settings),
                style = MaterialTheme.typography.titleLarge,
            )
        }
        if (openSource != null) {
            BackHandler { openSourceId = null }
            SourceDetailPage(openSource, state.syncStatus, actions, { openSourceId = null }, Modifier.fillMaxSize())
        } else if (current == null) {
            SectionList(
                null,
                { section = it },
                sourcesSummary(state.sources),
                Modifier.fillMaxSize(),
            )
        } else {
            BackHandler { section = null }
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 32.dp)) {
                for (group in settingGroups(current, state.preferences.expertMode)) {
                    when (group.first()) {
                        SettingKey.SOURCE_LIST -> item(key = "source-list") {
                            GlassSection { GlassNavRow(stringResource(R.string.settings_qr_scan), { onKey(SettingKey.SOURCE_LIST) }, icon = C0reIcons.Qr) }
                            // No status, no row; a denied one still shows.
                            state.localNetworkGranted?.let { granted ->
                                GlassSection {
                                    LocalNetworkStatusRow(granted, viewModel.localNetwork::openAppSettings) {
                                        viewModel.viewModelScope.launch { viewModel.localNetwork.ensureGranted() }
                                    }
                                }
                            }
                            if (state.sources.isEmpty()) {
                                GlassSection { InfoRow(stringResource(R.string.settings_no_sources), stringResource(R.string.settings_no_sources_summary)) }
                            } else {
                                SourceListSection(state.sources) { openSourceId = it.id }
                            }
                        }
                        SettingKey.PROFILE_LIST -> item(key = "profile-list") {
                            GlassSection {
                                state.profiles.forEachIndexed { index, profile ->
                                    if (index > 0) GlassSectionDivider()
                                    ProfileRowUi(
                                        profile,
                                        profile.id == state.activeProfileId,
                                        { viewModel.switchProfile(profile.id, null) },
                                        { profileEditor = profile },
                                        { deletingProfile = profile },
                                    )
                                }
                            }
                        }
                        else -> item(key = "group-" + group.first().name) {
                            GlassSection {
                                group.forEachIndexed { index, key ->
                                    if (index > 0) GlassSectionDivider()
                                    SettingRow(key, state, viewModel, onKey)
                                }
                                if (SettingKey.BACKUP_EXPORT in group && backupBusy) {
                                    LinearProgressIndicator(Modifier.fillMaxWidth().padding(horizontal = 16.dp))
                                }
                            }
                        }
                    }
                }
                if (current == SettingsSection.PLAYBACK) {
                    item(key = "device-diagnostics") {
                        drawLowered(this, SourceQrUiLambda6(diagnosticsOpen as MutableState<Any?>, 3))
                    }
                }
                if (current == SettingsSection.ABOUT) {
                    // The version, the automatic check and the check, download and install of a newer release.
                    item(key = "updates") {
                        GlassSection(title = stringResource(R.string.settings_update_title)) { UpdatesSectionContent(hiltViewModel()) }
                    }
                    item(key = "licenses") {
                        GlassSection { GlassNavRow(stringResource(R.string.settings_licenses_title), { licensesOpen = true }) }
                    }
                    item(key = "help") {
                        GlassSection(title = stringResource(R.string.settings_help_title)) {
                            HELP_ITEMS.forEach { (question, answer) -> ExpandableRow(stringResource(question), stringResource(answer)) }
                        }
                    }
                    item(key = "changelog") {
                        GlassSection(title = stringResource(R.string.settings_changelog_title)) {
                            CHANGELOG_ITEMS.forEach { (heading, body) -> ExpandableRow(stringResource(heading), stringResource(body)) }
                        }
                    }
                }
            }
        }
    }

    editing?.let { draft ->
        SourceEditorDialog(
            draft,
            testing,
            { viewModel.saveSource(it) { editing = null } },
            { viewModel.testSource(it) },
            { editing = null },
            state.preferences.expertMode,
        )
    }
    if (licensesOpen) OpenSourceLicensesDialog { licensesOpen = false }
    if (diagnosticsOpen.value) {
        DiagnosticsDialog(
            DiagnosticsTitles(
                stringResource(R.string.settings_key_device_info),
                stringResource(R.string.settings_diag_display),
                "FFmpeg",
                stringResource(R.string.settings_diag_video_decoders),
                stringResource(R.string.settings_diag_audio_decoders),
            ),
            DiagnosticsInfo(appVersion, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.MANUFACTURER + " " + Build.MODEL),
        ) { diagnosticsOpen.value = false }
    }
    qrPending?.let { content ->
        SourceQrCodeDialogUi({ qrPending = null }) { code ->
            scope.launch { if (viewModel.importQr(content, code) != SourceTransfer.DecodeResult.WrongCode) qrPending = null }
        }
    }
    sharing?.let { (source, plainAllowed) ->
        QrShareDialog(source, plainAllowed, { withPassword -> viewModel.createQrShare(source, withPassword) }, { sharing = null })
    }
    deletingSource?.let { source ->
        AlertDialog(
            onDismissRequest = { deletingSource = null },
            title = { Text(source.name) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteSource(source)
                    deletingSource = null
                    openSourceId = null
                }) { Text(stringResource(R.string.settings_remove)) }
            },
            dismissButton = { TextButton(onClick = { deletingSource = null }) { Text(stringResource(R.string.c0re_profile_pin_cancel)) } },
        )
    }
    if (creatingProfile || profileEditor != null) {
        val editedProfile = profileEditor
        ProfileEditorDialog(
            editedProfile,
            { name, kids ->
                viewModel.saveProfile(editedProfile?.id, name, kids) {
                    creatingProfile = false
                    profileEditor = null
                }
            },
            {
                creatingProfile = false
                profileEditor = null
            },
        )
    }
    deletingProfile?.let { profile ->
        ProfileDeleteDialogUi(profile, { deletingProfile = null }) {
            viewModel.deleteProfile(profile.id, null)
            deletingProfile = null
        }
    }
    profilePin?.let { (profileId, deleting) ->
        val profile = state.profiles.firstOrNull { it.id == profileId }
        ProfilePinDialogUi(
            { pin -> if (deleting) viewModel.deleteProfile(profileId, pin) else viewModel.switchProfile(profileId, pin) },
            { viewModel._profilePin.value = null },
            profile?.name ?: stringResource(R.string.c0re_profile_pin_label),
            profilePinMessage?.resolve(context.resources),
            null,
        )
    }
    when (dialog) {
        DialogKind.PIN -> ParentalPinDialog(
            state.isPinSet,
            { currentPin, newPin -> viewModel.changePin(currentPin, newPin) { dialog = null } },
            { dialog = null },
        )
        DialogKind.UNLOCK_CATEGORIES -> ProfilePinDialogUi(
            { pin -> viewModel.unlockCategories(pin) { dialog = null } },
            { dialog = null },
            stringResource(R.string.settings_key_unlock_locked_categories),
            null,
            stringResource(R.string.livetv_pin_unlock),
        )
        DialogKind.OPEN_SUBTITLES -> OpenSubtitlesDialog(
            { key ->
                viewModel.setOpenSubtitlesKey(key)
                dialog = null
            },
            { dialog = null },
        )
        DialogKind.TRAKT -> TraktDialog(
            state.traktConnected,
            state.traktConfigured,
            traktLogin,
            { id, secret -> viewModel.saveTraktClient(id, secret) },
            { viewModel.connectTrakt() },
            {
                // The previous job is cancelled first, so only the latest disconnect keeps running.
                viewModel.traktJob?.cancel()
                viewModel.traktJob = viewModel.viewModelScope.launch { viewModel.disconnectTrakt() }
            },
            {
                viewModel.closeTrakt()
                dialog = null
            },
        )
        DialogKind.BACKUP_EXPORT_PASSWORD -> BackupPasswordDialogUi(
            stringResource(R.string.settings_backup_export),
            stringResource(R.string.settings_backup_export),
            true,
            { password ->
                backupPassword = password
                dialog = null
                exportLauncher.launch("backup.elredex")
            },
            { dialog = null },
        )
        DialogKind.BACKUP_IMPORT_PASSWORD -> BackupPasswordDialogUi(
            stringResource(R.string.settings_backup_import),
            stringResource(R.string.settings_backup_import),
            false,
            { password ->
                importUri?.let { viewModel.readBackup(it, password) }
                importUri = null
                dialog = null
            },
            {
                importUri = null
                dialog = null
            },
        )
        null -> Unit
    }
    (restorePreview as? BackupSummary)?.let { summary ->
        AlertDialog(
            onDismissRequest = {
                // Both are cleared together so no preview remains without a pending restore.
                viewModel.pendingRestore = null
                viewModel._restorePreview.value = null
            },
            title = { Text(stringResource(R.string.settings_backup_import)) },
            text = { Text(stringResource(R.string.settings_backup_restore_summary, summary.sources, summary.profiles)) },
            confirmButton = { TextButton(onClick = { viewModel.confirmRestore() }) { Text(stringResource(R.string.settings_backup_restore_confirm)) } },
            dismissButton = {
                TextButton(onClick = {
                    viewModel.pendingRestore = null
                    viewModel._restorePreview.value = null
                }) { Text(stringResource(R.string.c0re_profile_pin_cancel)) }
            },
        )
    }
}

/** The overview's line under Sources: the sources' names, or that there are none. */
@Composable
private fun sourcesSummary(sources: List<SourceConfig>): String =
    if (sources.isEmpty()) stringResource(R.string.settings_no_sources) else sources.joinToString { it.name }

/** A dialog's confirm button. */
@Composable
fun DialogConfirmButton(text: String, onClick: () -> Unit, enabled: Boolean = true) {
    TextButton(onClick = onClick, enabled = enabled) { Text(text) }
}

/** One setting: its row reads the stored value and stores a change at once. */
@Composable
private fun SettingRow(key: SettingKey, state: SettingsUiState, viewModel: SettingsViewModel, onKey: (SettingKey) -> Unit) {
    val prefs = state.preferences
    val player = prefs.player
    val title = stringResource(keyTitle(key))
    when (key) {
        SettingKey.THEME -> Row(Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (tile in THEME_TILES) {
                ThemeTileUi(
                    stringResource(tile.labelRes),
                    tile.preview,
                    prefs.themeMode == tile.mode && (tile.oled == null || tile.oled == prefs.oledBlack),
                    { viewModel.updatePreferences { it.copy(themeMode = tile.mode, oledBlack = tile.oled ?: it.oledBlack) } },
                    Modifier.weight(1f),
                )
            }
        }
        SettingKey.DYNAMIC_COLOR -> GlassToggleRow(title, prefs.dynamicColor, { v -> viewModel.updatePreferences { it.copy(dynamicColor = v) } })
        SettingKey.OLED_BLACK -> GlassToggleRow(title, prefs.oledBlack, { v -> viewModel.updatePreferences { it.copy(oledBlack = v) } })
        SettingKey.GLASS_EFFECTS -> GlassToggleRow(title, prefs.glassEffects, { v -> viewModel.updatePreferences { it.copy(glassEffects = v) } })
        SettingKey.AUTO_PIP -> GlassToggleRow(title, player.autoEnterPip, { v -> viewModel.updatePlayer { it.copy(autoEnterPip = v) } })
        SettingKey.BACKGROUND_PLAYBACK -> GlassToggleRow(title, player.backgroundPlayback, { v -> viewModel.updatePlayer { it.copy(backgroundPlayback = v) } })
        SettingKey.SEEK_STEP -> StepperRow(title, player.seekIncrementMs / 1000f, 5f..30f, "${player.seekIncrementMs / 1000} s", 4) { v ->
            viewModel.updatePlayer { it.copy(seekIncrementMs = (v * 1000).toInt()) }
        }
        SettingKey.PREFERRED_AUDIO -> LanguageEntry(title, player.preferredAudioLanguage) { code -> viewModel.updatePlayer { it.copy(preferredAudioLanguage = code) } }
        SettingKey.SMART_RECONNECT -> GlassToggleRow(title, player.smartReconnect, { v -> viewModel.updatePlayer { it.copy(smartReconnect = v) } })
        SettingKey.NIGHT_MODE -> GlassToggleRow(title, player.nightMode, { v -> viewModel.updatePlayer { it.copy(nightMode = v) } })
        SettingKey.LOUDNESS_NORMALIZATION -> GlassToggleRow(title, player.loudnessNormalization, { v -> viewModel.updatePlayer { it.copy(loudnessNormalization = v) } })
        SettingKey.DIALOG_BOOST -> GlassToggleRow(title, player.dialogBoost, { v -> viewModel.updatePlayer { it.copy(dialogBoost = v) } })
        SettingKey.CHANNEL_LAYOUT -> ChoiceRow(title, ChannelLayout.entries, player.channelLayout, { it.name }) { v -> viewModel.updatePlayer { it.copy(channelLayout = v) } }
        SettingKey.EXTERNAL_PLAYER_OFFER -> GlassToggleRow(title, player.offerExternalPlayerOnError, { v -> viewModel.updatePlayer { it.copy(offerExternalPlayerOnError = v) } })
        SettingKey.DEFAULT_USER_AGENT -> TextEntryRow(title, prefs.defaultUserAgents.firstOrNull().orEmpty(), { text ->
            viewModel.updatePreferences { it.copy(defaultUserAgents = listOf(text).filter { agent -> agent.isNotBlank() }) }
        }, Modifier)
        SettingKey.SUBTITLES_ENABLED -> GlassToggleRow(title, player.subtitlesEnabled, { v -> viewModel.updatePlayer { it.copy(subtitlesEnabled = v) } })
        SettingKey.PREFERRED_SUBTITLES -> LanguageEntry(title, player.preferredSubtitleLanguage) { code -> viewModel.updatePlayer { it.copy(preferredSubtitleLanguage = code) } }
        SettingKey.FORCED_SUBTITLES -> GlassToggleRow(title, player.forcedSubtitlesOnly, { v -> viewModel.updatePlayer { it.copy(forcedSubtitlesOnly = v) } })
        SettingKey.SUBTITLE_SIZE -> StepperRow(title, player.subtitleStyle.textSizeScale, 0.5f..2f, "×%.1f".format(player.subtitleStyle.textSizeScale), 2) { v ->
            viewModel.updatePlayer { it.copy(subtitleStyle = it.subtitleStyle.copy(textSizeScale = v)) }
        }
        SettingKey.SUBTITLE_BACKGROUND -> GlassToggleRow(title, player.subtitleStyle.backgroundColor ushr 24 != 0L, { v ->
            viewModel.updatePlayer { it.copy(subtitleStyle = it.subtitleStyle.copy(backgroundColor = if (v) 0x80000000 else 0L)) }
        })
        SettingKey.SUBTITLE_OUTLINE -> GlassToggleRow(title, player.subtitleStyle.edgeOutline, { v ->
            viewModel.updatePlayer { it.copy(subtitleStyle = it.subtitleStyle.copy(edgeOutline = v)) }
        })
        SettingKey.SUBTITLE_POSITION -> StepperRow(title, player.subtitleStyle.bottomPaddingFraction, 0f..0.2f, "${(player.subtitleStyle.bottomPaddingFraction * 100).toInt()} %", 3) { v ->
            viewModel.updatePlayer { it.copy(subtitleStyle = it.subtitleStyle.copy(bottomPaddingFraction = v)) }
        }
        SettingKey.BACKGROUND_SYNC -> ChoiceRow(title, SyncInterval.entries, prefs.backgroundSync, { syncIntervalLabel(it) }) { v -> viewModel.setBackgroundSync(v, prefs.syncWifiOnly) }
        SettingKey.WIFI_ONLY -> GlassToggleRow(title, prefs.syncWifiOnly, { v -> viewModel.setBackgroundSync(prefs.backgroundSync, v) })
        SettingKey.EPG_OFFSET -> StepperRow(title, player.epgGlobalOffsetMinutes.toFloat(), -120f..120f, "${player.epgGlobalOffsetMinutes} min", 7) { v ->
            viewModel.updatePlayer { it.copy(epgGlobalOffsetMinutes = v.toInt()) }
        }
        SettingKey.EPG_KEEP -> StepperRow(title, prefs.epgDaysToKeep.toFloat(), 1f..14f, prefs.epgDaysToKeep.toString(), 12) { v ->
            viewModel.updatePreferences { it.copy(epgDaysToKeep = Math.round(v)) }
        }
        SettingKey.REMINDERS -> GlassToggleRow(title, prefs.remindersEnabled, { v -> viewModel.updatePreferences { it.copy(remindersEnabled = v) } })
        SettingKey.REMINDER_LEAD -> StepperRow(title, prefs.reminderLeadMinutes.toFloat(), 0f..30f, "${prefs.reminderLeadMinutes} min", 5) { v ->
            viewModel.updatePreferences { it.copy(reminderLeadMinutes = Math.round(v)) }
        }
        SettingKey.PARENTAL_PIN -> GlassNavRow(
            title, { onKey(key) }, icon = C0reIcons.Lock,
            subtitle = stringResource(if (state.isPinSet) R.string.settings_pin_on else R.string.settings_pin_off),
        )
        SettingKey.HIDE_LOCKED_CATEGORIES -> GlassToggleRow(title, prefs.hideLockedCategories, { v -> viewModel.updatePreferences { it.copy(hideLockedCategories = v) } })
        SettingKey.UNLOCK_LOCKED_CATEGORIES -> GlassNavRow(
            stringResource(if (state.categoriesUnlocked) R.string.settings_lock_categories else R.string.settings_key_unlock_locked_categories),
            { onKey(key) }, enabled = state.isPinSet,
        )
        SettingKey.OPENSUBTITLES -> GlassNavRow(
            title, { onKey(key) },
            subtitle = if (state.openSubtitlesConfigured) stringResource(R.string.settings_opensubtitles_set) else null,
        )
        SettingKey.TRAKT -> GlassNavRow(
            stringResource(R.string.settings_trakt_title), { onKey(key) },
            subtitle = if (state.traktConnected) stringResource(R.string.settings_trakt_connected_message) else null,
        )
        SettingKey.EXPERT_MODE -> GlassToggleRow(title, prefs.expertMode, { v -> viewModel.updatePreferences { it.copy(expertMode = v) } })
        SettingKey.DECODER -> ChoiceRow(title, DecoderMode.entries, player.decoderMode, { it.name }) { v -> viewModel.updatePlayer { it.copy(decoderMode = v) } }
        SettingKey.BUFFER -> StepperRow(title, player.minBufferMs / 1000f, 5f..60f, "${player.minBufferMs / 1000} s", 10) { v ->
            viewModel.updatePlayer { it.copy(minBufferMs = Math.round(v) * 1000, maxBufferMs = maxOf(it.maxBufferMs, Math.round(v) * 1000)) }
        }
        SettingKey.TUNNELING -> GlassToggleRow(title, player.tunneling, { v -> viewModel.updatePlayer { it.copy(tunneling = v) } })
        SettingKey.FRAME_RATE -> ChoiceRow(title, FrameRateMode.entries, player.frameRateMode, { it.name }) { v -> viewModel.updatePlayer { it.copy(frameRateMode = v) } }
        SettingKey.MAX_RECONNECTS -> StepperRow(title, player.maxReconnectAttempts.toFloat(), 0f..20f, player.maxReconnectAttempts.toString(), 19) { v ->
            viewModel.updatePlayer { it.copy(maxReconnectAttempts = Math.round(v)) }
        }
        SettingKey.DEVICE_INFO -> GlassInfoRow(C0reIcons.Info, title, "Android ${Build.VERSION.RELEASE} · ${Build.MANUFACTURER} ${Build.MODEL}")
        else -> GlassNavRow(title, { onKey(key) })
    }
}

/** A language code entry: at most three letters, lowercased; an empty entry clears it. */
@Composable
private fun LanguageEntry(title: String, value: String?, onChange: (String?) -> Unit) {
    TextEntryRow(title, value.orEmpty(), { text ->
        onChange(text.filter { it.isLetter() }.take(3).lowercase().ifEmpty { null })
    }, Modifier)
}

/** A setting with a few choices, shown as chips; the chosen one is selected. */
@Composable
private fun <T> ChoiceRow(title: String, choices: List<T>, selected: T, label: @Composable (T) -> String, onSelect: (T) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (choice in choices) GlassChip(choice == selected, { onSelect(choice) }, label(choice))
        }
    }
}

@Composable
private fun syncIntervalLabel(interval: SyncInterval): String =
    if (interval == SyncInterval.OFF) stringResource(R.string.settings_sync_off) else stringResource(R.string.settings_sync_hours, interval.hours.toInt())

/**
 * Sets the parental PIN, or with one set changes or turns it off; both need the current PIN. The
 * fields are [MiniPlayerRowLambda.pinColumn]'s, whose own button changes a set PIN. [onSubmit]
 * gets the current PIN (null while none is set) and the new one (null to turn it off).
 */
@Composable
private fun ParentalPinDialog(pinSet: Boolean, onSubmit: (String?, String?) -> Unit, onDismiss: () -> Unit) {
    val currentPin = remember { mutableStateOf("") }
    val newPin = remember { mutableStateOf("") }
    val repeat = remember { mutableStateOf("") }
    // A new PIN counts with four digits or more, typed the same twice.
    val newPinValid = newPin.value.length >= 4 && newPin.value == repeat.value
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.settings_key_parental_pin)) },
        text = { MiniPlayerRowLambda.pinColumn(pinSet, { current -> if (newPinValid) onSubmit(current, newPin.value) }, currentPin, newPin, repeat) },
        confirmButton = {
            if (pinSet) {
                TextButton(onClick = { onSubmit(currentPin.value, null) }, enabled = currentPin.value.length >= 4) {
                    Text(stringResource(R.string.settings_pin_disable))
                }
            } else {
                TextButton(onClick = { onSubmit(null, newPin.value) }, enabled = newPinValid) { Text(stringResource(R.string.settings_pin_update)) }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.c0re_profile_pin_cancel)) } },
    )
}

/**
 * The device's diagnostics: the app and device, the display and the decoders it has; Share hands
 * them on as text. No FFmpeg decoder is built in, so that part stays out.
 */
@Composable
private fun DiagnosticsDialog(titles: DiagnosticsTitles, info: DiagnosticsInfo, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val sections = remember(info) {
        val metrics = context.resources.displayMetrics
        listOf(
            DiagnosticsSection(
                titles.device,
                listOf("App" to info.appVersion, "Android" to "${info.androidRelease} (API ${info.sdkInt})", "Device" to info.device),
            ),
            DiagnosticsSection(titles.display, listOf("Size" to "${metrics.widthPixels}x${metrics.heightPixels}", "Density" to "${metrics.densityDpi} dpi")),
            DiagnosticsSection(titles.videoDecoders, items = DeviceDiagnosticsCollector.codecLines(true)),
            DiagnosticsSection(titles.audioDecoders, items = DeviceDiagnosticsCollector.codecLines(false)),
        )
    }
    val text = sections.joinToString("\n\n") { section ->
        (listOf(section.title) + section.entries.map { (key, value) -> "$key: $value" } + section.items).joinToString("\n")
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.settings_diag_title)) },
        text = { Text(text, Modifier.verticalScroll(rememberScrollState()), style = MaterialTheme.typography.bodySmall) },
        confirmButton = {
            TextButton(onClick = {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }) { Text(stringResource(R.string.settings_crash_share)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.settings_close)) } },
    )
}

/** Asks for the OpenSubtitles API key; an empty key removes it. */
@Composable
private fun OpenSubtitlesDialog(onSave: (String) -> Unit, onDismiss: () -> Unit) {
    var apiKey by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.settings_key_opensubtitles)) },
        text = { GlassTextField(apiKey, { apiKey = it.trim() }, Modifier.fillMaxWidth(), label = stringResource(R.string.settings_opensubtitles_key)) },
        confirmButton = { TextButton(onClick = { onSave(apiKey) }) { Text(stringResource(R.string.settings_save)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.c0re_profile_pin_cancel)) } },
    )
}

private fun keyTitle(key: SettingKey): Int = when (key) {
    SettingKey.DYNAMIC_COLOR -> R.string.settings_key_dynamic_color
    SettingKey.OLED_BLACK -> R.string.settings_key_oled_black
    SettingKey.GLASS_EFFECTS -> R.string.settings_key_glass_effects
    SettingKey.AUTO_PIP -> R.string.settings_key_auto_pip
    SettingKey.BACKGROUND_PLAYBACK -> R.string.settings_key_background_playback
    SettingKey.SEEK_STEP -> R.string.settings_key_seek_step
    SettingKey.PREFERRED_AUDIO -> R.string.settings_key_preferred_audio
    SettingKey.SMART_RECONNECT -> R.string.settings_key_smart_reconnect
    SettingKey.NIGHT_MODE -> R.string.settings_key_night_mode
    SettingKey.LOUDNESS_NORMALIZATION -> R.string.settings_key_loudness_normalization
    SettingKey.DIALOG_BOOST -> R.string.settings_key_dialog_boost
    SettingKey.CHANNEL_LAYOUT -> R.string.settings_key_channel_layout
    SettingKey.EXTERNAL_PLAYER_OFFER -> R.string.settings_key_external_player_offer
    SettingKey.DEFAULT_USER_AGENT -> R.string.settings_source_user_agent
    SettingKey.SUBTITLES_ENABLED -> R.string.settings_key_subtitles_enabled
    SettingKey.PREFERRED_SUBTITLES -> R.string.settings_key_preferred_subtitles
    SettingKey.SUBTITLE_SIZE -> R.string.settings_key_subtitle_size
    SettingKey.SUBTITLE_BACKGROUND -> R.string.settings_key_subtitle_background
    SettingKey.SUBTITLE_OUTLINE -> R.string.settings_key_subtitle_outline
    SettingKey.SUBTITLE_POSITION -> R.string.settings_key_subtitle_position
    SettingKey.FORCED_SUBTITLES -> R.string.settings_key_forced_subtitles
    SettingKey.ADD_SOURCE -> R.string.settings_source_add
    SettingKey.SYNC_ALL -> R.string.settings_key_sync_all
    SettingKey.MANAGE_CATEGORIES -> R.string.settings_manage_categories
    SettingKey.BACKGROUND_SYNC -> R.string.settings_key_background_sync
    SettingKey.WIFI_ONLY -> R.string.settings_key_wifi_only
    SettingKey.EPG_OFFSET -> R.string.settings_source_epg_offset
    SettingKey.EPG_KEEP -> R.string.settings_key_epg_keep
    SettingKey.REMINDERS -> R.string.settings_key_reminders
    SettingKey.REMINDER_LEAD -> R.string.settings_key_reminder_lead
    SettingKey.PARENTAL_PIN -> R.string.settings_key_parental_pin
    SettingKey.HIDE_LOCKED_CATEGORIES -> R.string.settings_key_hide_locked_categories
    SettingKey.UNLOCK_LOCKED_CATEGORIES -> R.string.settings_key_unlock_locked_categories
    SettingKey.ADD_PROFILE -> R.string.settings_profile_add
    SettingKey.OPENSUBTITLES -> R.string.settings_key_opensubtitles
    SettingKey.CLEAR_IMAGE_CACHE -> R.string.settings_key_clear_image_cache
    SettingKey.CLEAR_EPG -> R.string.settings_key_clear_epg
    SettingKey.BACKUP_EXPORT -> R.string.settings_backup_export
    SettingKey.BACKUP_IMPORT -> R.string.settings_backup_import
    SettingKey.EXPERT_MODE -> R.string.settings_key_expert_mode
    SettingKey.DECODER -> R.string.settings_key_decoder
    SettingKey.BUFFER -> R.string.settings_key_buffer
    SettingKey.TUNNELING -> R.string.settings_key_tunneling
    SettingKey.FRAME_RATE -> R.string.settings_key_frame_rate
    SettingKey.MAX_RECONNECTS -> R.string.settings_key_max_reconnects
    SettingKey.DEVICE_INFO -> R.string.settings_key_device_info
    else -> R.string.common_settings
}

/** The open-source licences (the app's asset) in a dialog. */
@Composable
internal fun OpenSourceLicensesDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Any failure opening or reading the asset shows nothing instead of an exception.
    val licenses = remember {
        runCatching { context.assets.open("open-source-licenses.txt").use { String(it.readBytes(), Charsets.UTF_8) } }.getOrNull()
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.settings_licenses_title)) },
        text = { Text(licenses.orEmpty(), Modifier.verticalScroll(rememberScrollState()), style = MaterialTheme.typography.bodySmall) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.settings_licenses_close)) } },
    )
}
