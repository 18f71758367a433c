@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST")

package com.elredex.mobile

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.elredex.core.common.crash.CrashReportStore
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.designsystem.theme.C0reTheme
import com.elredex.core.designsystem.theme.C0reThemeMode
import com.elredex.core.player.cast.CastController
import com.elredex.core.player.engine.ElreDexManager
import com.elredex.core.player.pip.PictureInPictureState
import com.elredex.mobile.link.DeepLinkGate
import com.elredex.mobile.link.LauncherIntegration
import com.elredex.mobile.navigation.C0reApp
import com.elredex.mobile.network.LocalNetworkDialogs
import com.elredex.mobile.network.LocalNetworkPermissionController
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * The app's only activity. Its Hilt part (component manager, field injection through
 * [MainActivityContextListener]) is written out by hand like [Hilt_ElreDexApp]. It shows the app's
 * root composable ([C0reApp]) in the app theme, hands deep links to the navigation, and drives
 * picture in picture through [PipController].
 */
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentManagerLock = Any()

    /** Set by [MainActivityContextListener] once the fields below are filled. */
    @JvmField
    var injected = false

    lateinit var preferences: UserPreferencesRepository
    lateinit var pipState: PictureInPictureState
    lateinit var playerManager: ElreDexManager
    lateinit var castController: CastController
    lateinit var crashReports: CrashReportStore
    lateinit var deepLinkGate: DeepLinkGate
    internal lateinit var launcherIntegration: LauncherIntegration
    lateinit var localNetwork: LocalNetworkPermissionController

    /** The report of the last crash, shown once at start until dismissed. */
    var pendingCrashReport: String? by mutableStateOf(null)

    /** The link the activity was opened with; the navigation takes and clears it. */
    var pendingDeepLink: Uri? by mutableStateOf(null)

    private var pipController: PipController? = null

    init {
        addOnContextAvailableListener(MainActivityContextListener(this))
    }

    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) componentManager = ActivityComponentManager(this)
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) componentManager().initSavedStateHandleHolders()
        pendingCrashReport = runCatching { crashReports.read() }.getOrNull()
        if (savedInstanceState == null) pendingDeepLink = linkOf(intent)

        // The local-network permission request is started by the controller once the prompt is
        // confirmed.
        val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            localNetwork.onResult(it)
        }
        localNetwork.launcher = { permissionLauncher.launch("android.permission.ACCESS_LOCAL_NETWORK") }
        launcherIntegration.start(lifecycleScope)

        val pip = PipController(this, pipState, playerManager, { MainActivityOnCreate2(0, this).invoke() as Boolean })
        pipController = pip
        // Keeps the PiP params and the remote actions in step with the player.
        lifecycleScope.launch { `PipController$start$1`(0, pip).invoke(this) }
        // Each new request of the player screen (the counter goes up) enters PiP.
        lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            (pipState.enterRequests as kotlinx.coroutines.flow.StateFlow<Int>).drop(1).collect(EnterCollector(pip))
        }

        setContent {
            val prefs by preferences.preferences.collectAsStateWithLifecycle(UserPreferences())
            val mode = C0reThemeMode.valueOf(prefs.themeMode.name)
            val dark = when (mode) {
                C0reThemeMode.SYSTEM ->
                    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                C0reThemeMode.LIGHT -> false
                C0reThemeMode.DARK -> true
            }
            DisposableEffect(dark) { MainActivityLambda4(0, this@MainActivity, dark).invoke(this) as androidx.compose.runtime.DisposableEffectResult }
            C0reTheme(mode, prefs.dynamicColor, prefs.oledBlack, prefs.glassEffects) {
                @Suppress("UNCHECKED_CAST")
                val playerVisible by (pipState.playerVisible as kotlinx.coroutines.flow.StateFlow<Boolean>).collectAsStateWithLifecycle()
                HighRefreshRateEffect(playerVisible, currentComposer, 0)
                val navController = rememberNavController()
                C0reApp(navController, currentComposer, 0)
                // Keyed on the controller alone: case 19 clears the link before its suspending resolve,
                // and a key on the link would cancel that resolve.
                LaunchedEffect(navController) {
                    snapshotFlow { pendingDeepLink }.collect {
                        `PipController$start$1`(19, this@MainActivity, navController).invoke(null)
                    }
                }
                LocalNetworkDialogs(localNetwork)
                CrashReportDialog()
            }
        }
    }

    @Composable
    private fun CrashReportDialog() {
        val report = pendingCrashReport ?: return
        val dismiss = MainActivityLambda8(this, 0)
        AlertDialog(
            onDismissRequest = { dismiss.invoke() },
            // Its close and share buttons.
            confirmButton = { com.elredex.feature.vod.VodPinDialogLambda5({ dismiss.invoke() }, this, report).invoke(currentComposer, 0) },
            text = { Text(report, maxLines = 12) },
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        linkOf(intent)?.let { pendingDeepLink = it }
    }

    /** The link of a VIEW intent, or a search link made from text shared to the app. */
    private fun linkOf(intent: Intent?): Uri? = when (intent?.action) {
        Intent.ACTION_VIEW -> intent.data
        Intent.ACTION_SEND -> intent.getStringExtra(Intent.EXTRA_TEXT)?.takeIf { it.isNotBlank() }
            ?.let { Uri.Builder().scheme("elredex").authority("search").appendQueryParameter("q", it).build() }
        else -> null
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // From API 31 the system enters picture in picture itself (auto-enter params).
        val pip = pipController ?: return
        if (Build.VERSION.SDK_INT < 31 && pip.autoEnter) pip.enter()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        pipState._inPip.value = isInPictureInPictureMode
    }

    override fun onDestroy() {
        super.onDestroy()
        pipController?.let { pip ->
            if (pip.receiverRegistered) runCatching { unregisterReceiver(pip.receiver) }
            pip.controllerFuture?.let { androidx.media3.session.MediaController.releaseFuture(it) }
        }
        if (application is GeneratedComponentManager<*>) componentManager().clearSavedStateHandleHolders()
    }
}

/**
 * Asks the window for the fastest display mode at the current resolution (see
 * [applyHighRefreshRate]) on every resume and whenever [playbackActive] changes.
 */
fun HighRefreshRateEffect(playbackActive: Boolean, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1563281716)
    val dirty = changed or (if (composer.changed(playbackActive)) 4 else 2)
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        ((@Composable {
            val view = LocalView.current
            val resumes = remember { mutableIntStateOf(0) }
            LifecycleResumeEffect(Unit) { MainActivityKtLambda0(resumes, 0).invoke(this) as LifecyclePauseOrDisposeEffectResult }
            LaunchedEffect(view, playbackActive, resumes.intValue) { applyHighRefreshRate(view, playbackActive) }
        }) as Any as (Composer, Int) -> Unit).invoke(composer, 1)
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope(MainActivityKtLambda1(playbackActive, 0) as (Composer, Int) -> Unit)
}
