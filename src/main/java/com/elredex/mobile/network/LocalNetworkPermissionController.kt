/*
 * Gates local-network traffic behind the runtime local network permission on API 37 and above, and
 * treats older systems as granted. ensureFor screens a URL and sends local targets to
 * ensureGranted. ensureGranted publishes an EXPLAIN prompt and suspends on a deferred kept in
 * pending. The UI observes prompt and calls back into the controller. Confirming runs launcher,
 * and the system answer arrives through onResult. Dismissing goes through finish, which completes
 * the deferred with false.
 */
package com.elredex.mobile.network

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.elredex.core.common.net.LocalNetworkAddress
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Android 17+ 本地网络权限（`android.permission.ACCESS_LOCAL_NETWORK`，API 37）。更旧的系统上
 * 始终视为已授予。
 *
 * ## 流程
 *  1. [status] 保存设备级授予状态；API 37 以下恒为 `null`。
 *  2. [ensureFor] 是传输前的网关：`url` 指向本地网络且尚未授权时，它**挂起**直到用户决策；
 *     其余情况直接返回 `true`。
 *  3. 需要授权时显示 [LocalNetworkPrompt.EXPLAIN] 弹层，确认后通过 [launcher] 发起系统权限请求。
 *  4. [LocalNetworkPrompt.OPEN_SETTINGS] 弹层提供跳转到 App Info 的入口。
 */
class LocalNetworkPermissionController(private val context: Context) {

    /** 运行时 API 级别；权限只在 37 及以上检查。 */
    internal val sdk: Int = Build.VERSION.SDK_INT

    /** true/false = API 37+ 上的设备级授予状态；null = < 37 无需权限（恒通过）。 */
    private val _status = MutableStateFlow(
        if (sdk >= 37) {
            // This value is read once at construction and is later refreshed only by ensureGranted
            // and onResult.
            ContextCompat.checkSelfPermission(
                context,
                "android.permission.ACCESS_LOCAL_NETWORK",
            ) == PackageManager.PERMISSION_GRANTED
        } else null,
    )
    val status: StateFlow<Boolean?> = _status.asStateFlow()

    internal val _prompt = MutableStateFlow<LocalNetworkPrompt?>(null)
    val prompt: StateFlow<LocalNetworkPrompt?> = _prompt.asStateFlow()

    /** 等待解释弹层与系统权限请求结果的挂起 completer；[finish] 以 false 结束它。 */
    private var pending: CompletableDeferred<Boolean>? = null
    private val mutex = Mutex()

    /** 发起系统权限请求的启动器，由宿主在系统启动器就绪后设置。 */
    var launcher: (() -> Unit)? = null

    /** 已授权（或无需权限）时直接返回 true；否则刷新 [status]、显示解释弹层并挂起直到有结果。 */
    suspend fun ensureGranted(): Boolean {
        if (sdk < 37) return true // 37 以下不存在此权限
        if (ContextCompat.checkSelfPermission(
                context,
                "android.permission.ACCESS_LOCAL_NETWORK",
            ) == PackageManager.PERMISSION_GRANTED
        ) return true
        // The lock is held across await, so a second caller waits until the first prompt resolves.
        // This keeps at most one deferred in pending at a time.
        mutex.withLock {
            _status.value = ContextCompat.checkSelfPermission(
                context,
                "android.permission.ACCESS_LOCAL_NETWORK",
            ) == PackageManager.PERMISSION_GRANTED
            // This rechecks the permission inside the lock because a caller that waited may find
            // it already granted by the previous request, and then it returns true without
            // prompting.
            if (ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.ACCESS_LOCAL_NETWORK",
                ) == PackageManager.PERMISSION_GRANTED
            ) return true
            // 需要授予：显示说明弹层，确认后由 [onExplainConfirmed] 发起系统请求。
            val deferred = CompletableDeferred<Boolean>().also { pending = it }
            _prompt.value = LocalNetworkPrompt.EXPLAIN
            // The caller resumes with true or false from onResult, or with false from finish.
            return deferred.await()
        }
    }

    /**
     * 若 [url] 指向本地网络且尚未授权，调用 [ensureGranted] 并返回其结果；否则直接返回 true。
     */
    suspend fun ensureFor(url: String): Boolean {
        // 快速路径：已授权时无需判断 URL。
        if (ContextCompat.checkSelfPermission(
                context,
                "android.permission.ACCESS_LOCAL_NETWORK",
            ) == PackageManager.PERMISSION_GRANTED
        ) return true
        // For example, on API 36 this returns true without looking at the URL. On API 37, a URL
        // that isLocalUrl accepts enters the prompt flow, and any other URL returns true.
        if (sdk >= 37 && LocalNetworkAddress.isLocalUrl(url)) return ensureGranted()
        return true
    }

    /** 解释弹层已确认 → 启动系统权限请求；结果经 [onResult] 完成挂起的 [ensureGranted]。 */
    fun onExplainConfirmed() {
        // The explain dialog is cleared before launching so that it does not sit behind the system
        // dialog. With launcher unset, no request is made and pending stays incomplete until
        // finish or onResult.
        _prompt.value = null
        launcher?.invoke()
    }

    /** 解释弹层已拒绝 → 解析 false（未授予；不开系统框）。 */
    fun onExplainDismissed() = finish()

    /** 系统权限结果 → 解析挂起的 [ensureGranted]。 */
    internal fun onResult(granted: Boolean) {
        _status.value = granted
        _prompt.value = null
        // complete has no effect on an already completed deferred. Clearing pending lets the next
        // ensureGranted install a fresh one.
        pending?.complete(granted)
        pending = null
    }

    /** 打开本 App 的系统设置页（App Info）。 */
    fun openAppSettings() {
        // runCatching keeps a failure to start the settings screen, such as a missing activity,
        // from propagating to the click handler.
        runCatching {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            context.startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.packageName, null),
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
    }

    /** 关闭 [LocalNetworkPrompt.OPEN_SETTINGS] 弹层；仍有挂起请求时以未授予结束。即使无挂起请求也安全。 */
    fun dismissDenied() {
        _prompt.value = null
        finish()
    }

    /** 关闭弹层，并以 false 结束挂起的请求。 */
    fun finish() {
        _prompt.value = null
        // When no request is pending, only the prompt is cleared.
        pending?.complete(false)
        pending = null
    }
}
