package com.elredex.feature.settings.update

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.work.SystemClock
import com.elredex.core.common.AppResult
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.network.update.AvailableRelease
import com.elredex.core.network.update.UpdateChecker
import com.elredex.core.network.update.UpdateDownloader
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppUpdater(
    val context: Context,
    val buildInfo: SystemClock,
    val checker: UpdateChecker,
    val downloader: UpdateDownloader,
    val preferences: UserPreferencesRepository,
) {
    /**
     * SupervisorJob keeps one failed check or install from cancelling the other coroutines in this
     * scope.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val _status = MutableStateFlow<UpdateStatus>(UpdateStatus.Idle)
    val status: StateFlow<UpdateStatus> = _status.asStateFlow()

    init {
        scope.launch { InstallResultBus.events.collect { onInstallResult(it) } }
    }

    /**
     * @param manual 手動檢查時一定會跑且會回報錯誤；背景檢查則受開關＋24h 節流控制、靜默失敗。
     */
    fun check(manual: Boolean) {
        val current = _status.value // 已在檢查/下載/安裝中就不重疊
        if (current is UpdateStatus.Checking ||
            current is UpdateStatus.Downloading ||
            current is UpdateStatus.Installing
        ) {
            return
        }

        scope.launch {
            val prefs = preferences.preferences.first()
            val now = System.currentTimeMillis()
            if (!manual) {
                val lastCheck = prefs.lastUpdateCheckMillis
                // 86,400,000 ms is 24 hours. A lastCheck of 0 means never checked, and a lastCheck
                // later than now never throttles. Example: lastCheck 1,000 and now 50,000,000 give
                // 49,999,000, which is under the limit, so the check is skipped.
                val throttled =
                    lastCheck > 0L &&
                        now - lastCheck < 86_400_000L &&
                        now >= lastCheck
                if (!prefs.autoUpdateCheck || throttled) return@launch
            }

            // Only manual checks show Checking. Background checks stay silent until a result
            // arrives.
            if (manual) _status.value = UpdateStatus.Checking
            val result = withContext(Dispatchers.IO) { checker.invoke() }
            // Only a successful check stores the timestamp, so after a failure the next background
            // check is not throttled.
            when (result) {
                is AppResult.Success -> {
                    // 記錄此次（有/無）更新的檢查時間，供 24h 節流用。
                    preferences.update { it.copy(lastUpdateCheckMillis = now) }
                    val release = result.data as AvailableRelease
                    // Normalises the version, so " v2.20.1-beta" becomes "2.20.1".
                    val currentVersion = "2.20.1".trim().removePrefix("v").substringBefore('-')
                    // 逐段比較前三段版本號，只有較新的版本才算可更新
                    var newer = false
                    val currentParts = parse(currentVersion)
                    if (currentParts != null) {
                        val latestParts = parse(release.version)
                        if (latestParts != null) {
                            // The first differing part decides. If all three match, or either
                            // version fails to parse, the result is UpToDate. Example: 2.20.1
                            // against 2.21.0 differs at index 1, and 21 > 20, so it is newer.
                            for (i in 0 until 3) {
                                if (currentParts[i] != latestParts[i]) {
                                    newer = latestParts[i] > currentParts[i]
                                    break
                                }
                            }
                        }
                    }
                    _status.value = if (newer) {
                        UpdateStatus.Available(release)
                    } else {
                        UpdateStatus.UpToDate
                    }
                }

                is AppResult.Error -> {
                    // Background failures fall back to Idle, so no error is shown for a check the
                    // user did not start.
                    _status.value = if (manual) {
                        UpdateStatus.Error(result.error.message, null)
                    } else {
                        UpdateStatus.Idle
                    }
                }
            }
        }
    }

    /**
     * The user put off [release] ("Later"): a status that still offers it goes back to Idle, so
     * nothing keeps prompting for it. A download in progress is left alone.
     */
    fun dismiss(release: AvailableRelease) {
        _status.update { current ->
            val offered = (current as? UpdateStatus.Available)?.release ?: (current as? UpdateStatus.Error)?.release
            if (offered == release) UpdateStatus.Idle else current
        }
    }

    /** Turns the background update check on or off. */
    fun setAutoCheck(enabled: Boolean) {
        scope.launch { preferences.update { it.copy(autoUpdateCheck = enabled) } }
    }

    /**
     * Downloads the APK of the offered release and installs it. Without leave to install packages
     * the status asks for it first; a failed download is an error that keeps the release.
     */
    fun downloadAndInstall() {
        val release = when (val current = _status.value) {
            is UpdateStatus.Available -> current.release
            is UpdateStatus.NeedsInstallPermission -> current.release
            is UpdateStatus.Error -> current.release
            else -> null
        } ?: return
        if (!context.packageManager.canRequestPackageInstalls()) {
            _status.value = UpdateStatus.NeedsInstallPermission(release)
            return
        }
        val asset = release.assets.firstOrNull { it.name.endsWith(".apk") }
        if (asset == null) {
            _status.value = UpdateStatus.Error("No package in release", release)
            return
        }
        _status.value = UpdateStatus.Downloading(release, 0f)
        scope.launch {
            val target = File(context.cacheDir, "update.apk")
            val result = downloader.download(release, asset.url, target) { read ->
                if (asset.size > 0L) _status.value = UpdateStatus.Downloading(release, read.toFloat() / asset.size)
            }
            when (result) {
                is AppResult.Success -> install(result.data, release)
                is AppResult.Error -> _status.value = UpdateStatus.Error(result.error.message, release)
            }
        }
    }

    /** 以安裝 session 安裝已下載的 APK，失敗時回報錯誤。 */
    suspend fun install(file: File, release: AvailableRelease) {
        // Installing is set first so check() returns early during the install. On success the
        // status is left unchanged here.
        _status.value = UpdateStatus.Installing(release)
        val installed = withContext(Dispatchers.IO) { commitSession(file) }
        if (!installed) {
            _status.value = UpdateStatus.Error("Install session failed", release)
        }
    }

    /**
     * Writes [file] into a new package-installer session and commits it; the installer answers
     * through [InstallResultReceiver]. False when the session could not be written or committed.
     */
    private fun commitSession(file: File): Boolean = try {
        val installer = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        params.setAppPackageName(context.packageName)
        val sessionId = installer.createSession(params)
        installer.openSession(sessionId).use { session ->
            file.inputStream().use { input ->
                session.openWrite("update.apk", 0, file.length()).use { output ->
                    input.copyTo(output)
                    session.fsync(output)
                }
            }
            // Mutable, so the installer can add its status extras to the broadcast.
            val callback = PendingIntent.getBroadcast(
                context,
                sessionId,
                Intent(context, InstallResultReceiver::class.java).setPackage(context.packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            )
            session.commit(callback.intentSender)
        }
        true
    } catch (e: Exception) {
        false
    }

    /**
     * Applies an installer result to a running install: a request for the user's confirmation
     * keeps Installing (the receiver shows the system screen), success ends it, any other status
     * is an error with the installer's message.
     */
    private fun onInstallResult(result: InstallResult) {
        val installing = _status.value as? UpdateStatus.Installing ?: return
        _status.value = when (result.status) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> installing
            PackageInstaller.STATUS_SUCCESS -> UpdateStatus.Idle
            else -> UpdateStatus.Error(result.message ?: "Install failed", installing.release)
        }
    }
}

/**
 * The first three numeric parts of [version] ("2.20.1" gives [2, 20, 1]; missing parts count as
 * 0), or null when a part is not a number.
 */
private fun parse(version: String): List<Int>? {
    val parts = version.split('.').take(3).map { it.toIntOrNull() ?: return null }
    return parts + List(3 - parts.size) { 0 }
}
