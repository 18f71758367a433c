package com.elredex.mobile

import androidx.navigation.internal.NavContext

import com.elredex.core.common.dispatchers.DispatchersModule_ProvidesIoDispatcherFactory
import com.elredex.core.database.C0reDatabase
import com.elredex.core.database.dao.VodDao
import com.elredex.core.database.dao.WatchProgressDao
import com.elredex.core.network.mediabrowser.MediaBrowserClient
import com.elredex.core.network.plex.PlexClient
import com.elredex.core.network.stremio.StremioClient
import com.elredex.core.network.xtream.XtreamClient
import com.elredex.feature.livetv.reminder.ReminderEntryPoint
import com.elredex.mobile.widget.FavoritesWidgetEntryPoint
import com.caverock.androidsvg.`SVG$Unit$EnumUnboxingLocalUtility`

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Provider
import dagger.internal.SingleCheck

import kotlin.text.UStringsKt

import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient

/**
 * Root component: it has no parent, only applicationContextModule, and the other components shown
 * keep a reference to it.
 */
public class `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`(
  @JvmField
  public val applicationContextModule: NavContext,
) : ReminderEntryPoint,
    ElreDexApp_GeneratedInjector,
    FavoritesWidgetEntryPoint,
    GeneratedComponent,
    ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint {
  /**
   * Set to this in init, so code that reaches components through a singletonCImpl field also works
   * on the root.
   */
  @JvmField
  public val singletonCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`

  @JvmField
  public val providesCipherProvider: Provider<*>

  @JvmField
  public val providesUserPreferencesProvider: Provider<*>

  @JvmField
  public val userPreferencesRepositoryProvider: Provider<*>

  @JvmField
  public val provideOkHttpClientProvider: Provider<*>

  @JvmField
  public val providesDatabaseProvider: Provider<*>

  @JvmField
  public val sourceRepositoryProvider: Provider<*>

  @JvmField
  public val providesSecureStoreProvider: Provider<*>

  @JvmField
  public val secureStorageProvider: Provider<*>

  @JvmField
  public val provideJsonProvider: Provider<*>

  @JvmField
  public val sourceSessionsProvider: Provider<*>

  @JvmField
  public val sourceSyncRepositoryProvider: Provider<*>

  @JvmField
  public val providesApplicationScopeProvider: Provider<*>

  @JvmField
  public val provideWidgetUpdaterProvider: Provider<*>

  @JvmField
  public val sourceSyncWorker_AssistedFactoryProvider: Provider<*>

  @JvmField
  public val syncSchedulerProvider: Provider<*>

  @JvmField
  public val crashReportStoreProvider: Provider<*>

  @JvmField
  public val streamUrlResolverProvider: Provider<*>

  @JvmField
  public val sourceContentResolverProvider: Provider<*>

  @JvmField
  public val providesSourceResyncProvider: Provider<*>

  @JvmField
  public val fileRestoreSnapshotStoreProvider: Provider<*>

  @JvmField
  public val backupManagerProvider: Provider<*>

  @JvmField
  public val legacySourceUrlMigratorProvider: Provider<*>

  @JvmField
  public val offlineDownloadManagerProvider: Provider<*>

  @JvmField
  public val providesPinHasherProvider: Provider<*>

  @JvmField
  public val providesBootClockProvider: Provider<*>

  @JvmField
  public val parentalControlProvider: Provider<*>

  @JvmField
  public val profileRepositoryProvider: Provider<*>

  @JvmField
  public val profileRepositoryActiveIdSourceProvider: Provider<*>

  @JvmField
  public val activeSourceRepositoryProvider: Provider<*>

  @JvmField
  public val liveRepositoryProvider: Provider<*>

  @JvmField
  public val pictureInPictureStateProvider: Provider<*>

  @JvmField
  public val playerFactoryProvider: Provider<*>

  @JvmField
  public val traktScrobblerProvider: Provider<*>

  @JvmField
  public val streamTypeProbeProvider: Provider<*>

  @JvmField
  public val multicastLockHolderProvider: Provider<*>

  @JvmField
  public val deviceCapabilitiesProvider: Provider<*>

  @JvmField
  public val elreDexManagerProvider: Provider<*>

  @JvmField
  public val castManagerProvider: Provider<*>

  @JvmField
  public val parentalSessionProvider: Provider<*>

  @JvmField
  public val launcherIntegrationProvider: Provider<*>

  @JvmField
  public val localNetworkPermissionControllerProvider: Provider<*>

  @JvmField
  public val recordingStoreProvider: Provider<*>

  @JvmField
  public val recordingControllerProvider: Provider<*>

  @JvmField
  public val vodRepositoryProvider: Provider<*>

  @JvmField
  public val hiddenCategoriesProvider: Provider<*>

  @JvmField
  public val reminderRepositoryProvider: Provider<*>

  @JvmField
  public val reminderSchedulerProvider: Provider<*>

  @JvmField
  public val miniPlayerStateProvider: Provider<*>

  @JvmField
  public val multiViewControllerProvider: Provider<*>

  @JvmField
  public val onboardingStoreProvider: Provider<*>

  @JvmField
  public val searchRepositoryProvider: Provider<*>

  @JvmField
  public val sourceSecretsProvider: Provider<*>

  @JvmField
  public val traktRepositoryProvider: Provider<*>

  @JvmField
  public val appUpdaterProvider: Provider<*>

  @JvmField
  public val streamRecorderProvider: Provider<*>

  /**
   * Each provider gets this component and an integer. The integers are not in field order: the
   * first three take 2, 1, 0. When moving a line, keep each field with its own number.
   */
  init {
    this.singletonCImpl = this
    // Providers below receive this before construction ends. None may be asked for a value until
    // init completes, because later fields are still unset.
    this.providesCipherProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 2)
    this.providesUserPreferencesProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 1)
    this.userPreferencesRepositoryProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 0)
    this.provideOkHttpClientProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 3)
    this.providesDatabaseProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 6)
    this.sourceRepositoryProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 7)
    this.providesSecureStoreProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 9)
    this.secureStorageProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 8)
    this.provideJsonProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 11)
    this.sourceSessionsProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 10)
    this.sourceSyncRepositoryProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 5)
    this.providesApplicationScopeProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 13)
    this.provideWidgetUpdaterProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 12)
    // The assisted worker factory is wrapped in a single-check provider built by hand.
    val switchingProvider = `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this,
        4)
    // The instance starts at the UNINITIALIZED sentinel, so the first get() runs switchingProvider
    // and caches its result.
    val singleCheck = SingleCheck<Any>()
    singleCheck.instance = SingleCheck.UNINITIALIZED
    singleCheck.provider = switchingProvider
    // Unlike DoubleCheck, SingleCheck takes no lock, so concurrent first calls may each run the
    // provider.
    this.sourceSyncWorker_AssistedFactoryProvider = singleCheck
    this.syncSchedulerProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 14)
    this.crashReportStoreProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 15)
    this.streamUrlResolverProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 19)
    this.sourceContentResolverProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 18)
    this.providesSourceResyncProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 17)
    this.fileRestoreSnapshotStoreProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 20)
    this.backupManagerProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 16)
    this.legacySourceUrlMigratorProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 21)
    this.offlineDownloadManagerProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 22)
    this.providesPinHasherProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 27)
    this.providesBootClockProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 28)
    this.parentalControlProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 26)
    this.profileRepositoryProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 25)
    this.profileRepositoryActiveIdSourceProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 24)
    this.activeSourceRepositoryProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 29)
    this.liveRepositoryProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 23)
    this.pictureInPictureStateProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 30)
    this.playerFactoryProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 32)
    this.traktScrobblerProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 33)
    this.streamTypeProbeProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 34)
    this.multicastLockHolderProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 35)
    this.deviceCapabilitiesProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 36)
    this.elreDexManagerProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 31)
    this.castManagerProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 37)
    this.parentalSessionProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 38)
    this.launcherIntegrationProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 39)
    this.localNetworkPermissionControllerProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 40)
    this.recordingStoreProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 41)
    this.recordingControllerProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 42)
    this.vodRepositoryProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 43)
    this.hiddenCategoriesProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 44)
    this.reminderRepositoryProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 45)
    this.reminderSchedulerProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 46)
    this.miniPlayerStateProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 47)
    this.multiViewControllerProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 48)
    this.onboardingStoreProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 49)
    this.searchRepositoryProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 50)
    this.sourceSecretsProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 51)
    this.traktRepositoryProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 52)
    this.appUpdaterProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 53)
    this.streamRecorderProvider = `SVG$Unit$EnumUnboxingLocalUtility`.m(this, 54)
  }

  /**
   * Builds a new MediaBrowserClient on each call, from the same arguments as plexClient().
   */
  public fun mediaBrowserClient(): MediaBrowserClient {
    return MediaBrowserClient(provideOkHttpClientProvider.get() as OkHttpClient,
        provideJsonProvider.get() as Json,
        DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher())
  }

  /**
   * Same arguments as mediaBrowserClient().
   */
  public fun plexClient(): PlexClient {
    return PlexClient(provideOkHttpClientProvider.get() as OkHttpClient,
        provideJsonProvider.get() as Json,
        DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher())
  }

  /**
   * A new client per call from the same OkHttp and Json providers as the other clients, with no
   * trailing byte.
   */
  public fun stremioClient(): StremioClient {
    return StremioClient(provideOkHttpClientProvider.get() as OkHttpClient,
        provideJsonProvider.get() as Json,
        DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher())
  }

  /**
   * Asks the database provider on every call and returns the dao only after the not-null check.
   */
  public fun vodDao(): VodDao {
    val database = providesDatabaseProvider.get() as C0reDatabase
    val dao = database.vodDao()
    UStringsKt.checkNotNullFromProvides(dao)
    return dao
  }

  /**
   * Same pattern as vodDao(): database from its provider, then the check before returning.
   */
  public fun watchProgressDao(): WatchProgressDao {
    val database = providesDatabaseProvider.get() as C0reDatabase
    val dao = database.watchProgressDao()
    UStringsKt.checkNotNullFromProvides(dao)
    return dao
  }

  /**
   * Returns an XtreamClient built with the same HTTP client, Json and IO dispatcher as the Plex
   * clients.
   */
  public fun xtreamClient(): XtreamClient {
    return XtreamClient(provideOkHttpClientProvider.get() as OkHttpClient,
        provideJsonProvider.get() as Json,
        DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher())
  }
}
