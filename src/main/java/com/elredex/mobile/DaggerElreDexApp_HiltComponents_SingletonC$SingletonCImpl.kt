/*
 * Holds the application-wide injection component: one provider field per dependency it offers, all
 * assigned in init, which calls no get() itself. ElreDexApp is injected through injectElreDexApp,
 * which sets some fields at once and wraps others in Lazy so they are built on first use. The
 * retained-activity and service builders hand this instance to their components, such as
 * ServiceCImpl, which reads these provider fields directly, and the worker factory reaches the
 * SourceSyncWorker factory through a one-entry map. The remaining public methods construct HTTP
 * clients anew and look up DAOs on each call instead of storing them.
 */
package com.elredex.mobile

import androidx.datastore.core.DataStore
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker

import com.elredex.core.cast.CastManager
import com.elredex.core.common.crash.CrashReportStore
import com.elredex.core.common.dispatchers.DispatchersModule_ProvidesIoDispatcherFactory
import com.elredex.core.data.backup.BackupManager
import com.elredex.core.data.backup.FileRestoreSnapshotStore
import com.elredex.core.data.backup.ProvidesSourceResync
import com.elredex.core.data.profile.HiddenCategories
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.data.profile.ProfileRepositoryActiveIdSource
import com.elredex.core.data.source.ActiveSourceRepository
import com.elredex.core.data.source.LegacySourceUrlMigrator
import com.elredex.core.data.source.SourceSecrets
import com.elredex.core.data.sync.SourceContentResolver
import com.elredex.core.data.sync.SourceSessions
import com.elredex.core.data.sync.SourceSyncRepository
import com.elredex.core.data.sync.SourceSyncWorker
import com.elredex.core.data.sync.StreamUrlResolver
import com.elredex.core.data.sync.SyncScheduler
import com.elredex.core.data.trakt.TraktRepository
import com.elredex.core.data.trakt.TraktScrobbler
import com.elredex.core.database.C0reDatabase
import com.elredex.core.database.dao.VodDao
import com.elredex.core.database.dao.WatchProgressDao
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.database.repository.ReminderRepository
import com.elredex.core.database.repository.SearchRepository
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.database.repository.VodRepository
import com.elredex.core.datastore.AndroidBootClock
import com.elredex.core.datastore.ParentalControl
import com.elredex.core.datastore.ParentalSession
import com.elredex.core.datastore.SecureData
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.datastore.crypto.KeystoreValueCipher
import com.elredex.core.datastore.crypto.PinHasher
import com.elredex.core.model.ContentResolver
import com.elredex.core.model.WidgetUpdater
import com.elredex.core.network.mediabrowser.MediaBrowserClient
import com.elredex.core.network.plex.PlexClient
import com.elredex.core.network.stremio.StremioClient
import com.elredex.core.network.xtream.XtreamClient
import com.elredex.core.player.download.OfflineDownloadManager
import com.elredex.core.player.engine.ElreDexManager
import com.elredex.core.player.engine.PlayerFactory
import com.elredex.core.player.engine.StreamTypeProbe
import com.elredex.core.player.multiview.MultiViewController
import com.elredex.core.player.network.MulticastLockHolder
import com.elredex.core.player.pip.MiniPlayerState
import com.elredex.core.player.pip.PictureInPictureState
import com.elredex.core.player.recording.RecordingController
import com.elredex.core.player.recording.RecordingStore
import com.elredex.core.player.recording.StreamRecorder
import com.elredex.core.player.stats.DeviceCapabilitiesProvider
import com.elredex.feature.livetv.reminder.ReminderEntryPoint
import com.elredex.feature.livetv.reminder.ReminderScheduler
import com.elredex.feature.settings.update.AppUpdater
import com.elredex.mobile.network.LocalNetworkPermissionController
import com.elredex.mobile.onboarding.OnboardingStore
import com.elredex.mobile.widget.FavoritesWidgetEntryPoint

import com.google.common.collect.ImmutableMap

import dagger.Lazy
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient

public class `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`(
  @JvmField
  public val applicationContextModule: AppContextModule,
) : ReminderEntryPoint,
    ElreDexApp_GeneratedInjector,
    FavoritesWidgetEntryPoint,
    GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint {
  /**
   * Always this object once init has run; the child component builders below receive this
   * reference as their singleton parent.
   */
  @JvmField
  public val singletonCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`

  @JvmField
  public val providesCipherProvider: Provider<KeystoreValueCipher>

  @JvmField
  public val providesUserPreferencesProvider: Provider<DataStore<UserPreferences>>

  @JvmField
  public val userPreferencesRepositoryProvider: Provider<UserPreferencesRepository>

  /**
   * Read lazily by the application's okHttpClient field and on every call of the four client
   * methods at the end.
   */
  @JvmField
  public val provideOkHttpClientProvider: Provider<OkHttpClient>

  /**
   * vodDao() and watchProgressDao() read this on each call and ask the database for the DAO.
   */
  @JvmField
  public val providesDatabaseProvider: Provider<C0reDatabase>

  @JvmField
  public val sourceRepositoryProvider: Provider<SourceRepository>

  @JvmField
  public val providesSecureStoreProvider: Provider<DataStore<SecureData>>

  @JvmField
  public val secureStorageProvider: Provider<SecureStorage>

  /**
   * Shared by the four client methods, alongside the HTTP client provider.
   */
  @JvmField
  public val provideJsonProvider: Provider<Json>

  @JvmField
  public val sourceSessionsProvider: Provider<SourceSessions>

  /**
   * Read, together with provideWidgetUpdaterProvider, by the SourceSyncWorker assisted factory
   * each time it creates a worker.
   */
  @JvmField
  public val sourceSyncRepositoryProvider: Provider<SourceSyncRepository>

  /**
   * The application scope is handed to ElreDexApp eagerly during injection.
   */
  @JvmField
  public val providesApplicationScopeProvider: Provider<CoroutineScope>

  @JvmField
  public val provideWidgetUpdaterProvider: Provider<WidgetUpdater>

  /**
   * The only field not filled by scopedProvider; it is a SingleCheck around a switching provider,
   * and the worker factory map exposes it under SourceSyncWorker's class name.
   */
  @JvmField
  public val sourceSyncWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<SourceSyncWorker>>

  /**
   * The sync scheduler is fetched eagerly when the application is injected.
   */
  @JvmField
  public val syncSchedulerProvider: Provider<SyncScheduler>

  @JvmField
  public val crashReportStoreProvider: Provider<CrashReportStore>

  @JvmField
  public val streamUrlResolverProvider: Provider<StreamUrlResolver>

  /**
   * Given to the application as a Lazy typed as ContentResolver.
   */
  @JvmField
  public val sourceContentResolverProvider: Provider<SourceContentResolver>

  @JvmField
  public val providesSourceResyncProvider: Provider<ProvidesSourceResync>

  @JvmField
  public val fileRestoreSnapshotStoreProvider: Provider<FileRestoreSnapshotStore>

  /**
   * Backup manager, legacy URL migrator and offline downloads reach the application only as Lazy
   * wrappers, so the application reads these providers on first get() there.
   */
  @JvmField
  public val backupManagerProvider: Provider<BackupManager>

  @JvmField
  public val legacySourceUrlMigratorProvider: Provider<LegacySourceUrlMigrator>

  @JvmField
  public val offlineDownloadManagerProvider: Provider<OfflineDownloadManager>

  @JvmField
  public val providesPinHasherProvider: Provider<PinHasher>

  @JvmField
  public val providesBootClockProvider: Provider<AndroidBootClock>

  @JvmField
  public val parentalControlProvider: Provider<ParentalControl>

  @JvmField
  public val profileRepositoryProvider: Provider<ProfileRepository>

  @JvmField
  public val profileRepositoryActiveIdSourceProvider: Provider<ProfileRepositoryActiveIdSource>

  @JvmField
  public val activeSourceRepositoryProvider: Provider<ActiveSourceRepository>

  /**
   * Also exposed directly through liveRepository().
   */
  @JvmField
  public val liveRepositoryProvider: Provider<LiveRepository>

  @JvmField
  public val pictureInPictureStateProvider: Provider<PictureInPictureState>

  @JvmField
  public val playerFactoryProvider: Provider<PlayerFactory>

  @JvmField
  public val traktScrobblerProvider: Provider<TraktScrobbler>

  @JvmField
  public val streamTypeProbeProvider: Provider<StreamTypeProbe>

  @JvmField
  public val multicastLockHolderProvider: Provider<MulticastLockHolder>

  @JvmField
  public val deviceCapabilitiesProvider: Provider<DeviceCapabilitiesProvider>

  /**
   * Read by ServiceCImpl to set the playback service's player manager.
   */
  @JvmField
  public val elreDexManagerProvider: Provider<ElreDexManager>

  @JvmField
  public val castManagerProvider: Provider<CastManager>

  @JvmField
  public val parentalSessionProvider: Provider<ParentalSession>

  /**
   * Typed as Any, unlike its neighbours, so whoever reads it has to cast what get() returns.
   */
  @JvmField
  public val launcherIntegrationProvider: Provider<Any>

  @JvmField
  public val localNetworkPermissionControllerProvider: Provider<LocalNetworkPermissionController>

  /**
   * This provider, recordingControllerProvider and streamRecorderProvider supply the three fields
   * of RecordingService when ServiceCImpl injects it.
   */
  @JvmField
  public val recordingStoreProvider: Provider<RecordingStore>

  @JvmField
  public val recordingControllerProvider: Provider<RecordingController>

  @JvmField
  public val vodRepositoryProvider: Provider<VodRepository>

  @JvmField
  public val hiddenCategoriesProvider: Provider<HiddenCategories>

  @JvmField
  public val reminderRepositoryProvider: Provider<ReminderRepository>

  @JvmField
  public val reminderSchedulerProvider: Provider<ReminderScheduler>

  @JvmField
  public val miniPlayerStateProvider: Provider<MiniPlayerState>

  @JvmField
  public val multiViewControllerProvider: Provider<MultiViewController>

  @JvmField
  public val onboardingStoreProvider: Provider<OnboardingStore>

  @JvmField
  public val searchRepositoryProvider: Provider<SearchRepository>

  @JvmField
  public val sourceSecretsProvider: Provider<SourceSecrets>

  @JvmField
  public val traktRepositoryProvider: Provider<TraktRepository>

  @JvmField
  public val appUpdaterProvider: Provider<AppUpdater>

  @JvmField
  public val streamRecorderProvider: Provider<StreamRecorder>

  /**
   * Assigns every provider field exactly once, as Kotlin requires for these vals; no get() is
   * called, so no dependency is requested while the component is half set up. Each scopedProvider
   * call receives this component and an integer, and the integers don't follow field order: the
   * first three fields take 2, 1 and 0. Every integer from 0 to 54 appears once, with 4 going to
   * the worker factory's SwitchingProvider, so read a field's own line to find its number.
   */
  init {
    this.singletonCImpl = this
    this.providesCipherProvider = scopedProvider(this, 2)
    this.providesUserPreferencesProvider = scopedProvider(this, 1)
    this.userPreferencesRepositoryProvider = scopedProvider(this, 0)
    this.provideOkHttpClientProvider = scopedProvider(this, 3)
    this.providesDatabaseProvider = scopedProvider(this, 6)
    this.sourceRepositoryProvider = scopedProvider(this, 7)
    this.providesSecureStoreProvider = scopedProvider(this, 9)
    this.secureStorageProvider = scopedProvider(this, 8)
    this.provideJsonProvider = scopedProvider(this, 11)
    this.sourceSessionsProvider = scopedProvider(this, 10)
    this.sourceSyncRepositoryProvider = scopedProvider(this, 5)
    this.providesApplicationScopeProvider = scopedProvider(this, 13)
    this.provideWidgetUpdaterProvider = scopedProvider(this, 12)
    // The assisted worker factory is wrapped in a single-check provider.
    val switchingProvider = SwitchingProvider(this,
        4)
    // The first get() runs switchingProvider and caches its result.
    @Suppress("UNCHECKED_CAST")
    val singleCheck = SingleCheck.provider(switchingProvider) as Provider<WorkerAssistedFactory<SourceSyncWorker>>
    // The cast only changes the static type. SingleCheck caches without locking, so two threads
    // racing on the first get() may each build a factory; afterwards the cached one is returned.
    this.sourceSyncWorker_AssistedFactoryProvider = singleCheck
    this.syncSchedulerProvider = scopedProvider(this, 14)
    this.crashReportStoreProvider = scopedProvider(this, 15)
    this.streamUrlResolverProvider = scopedProvider(this, 19)
    this.sourceContentResolverProvider = scopedProvider(this, 18)
    this.providesSourceResyncProvider = scopedProvider(this, 17)
    this.fileRestoreSnapshotStoreProvider = scopedProvider(this, 20)
    this.backupManagerProvider = scopedProvider(this, 16)
    this.legacySourceUrlMigratorProvider = scopedProvider(this, 21)
    this.offlineDownloadManagerProvider = scopedProvider(this, 22)
    this.providesPinHasherProvider = scopedProvider(this, 27)
    this.providesBootClockProvider = scopedProvider(this, 28)
    this.parentalControlProvider = scopedProvider(this, 26)
    this.profileRepositoryProvider = scopedProvider(this, 25)
    this.profileRepositoryActiveIdSourceProvider = scopedProvider(this, 24)
    this.activeSourceRepositoryProvider = scopedProvider(this, 29)
    this.liveRepositoryProvider = scopedProvider(this, 23)
    this.pictureInPictureStateProvider = scopedProvider(this, 30)
    this.playerFactoryProvider = scopedProvider(this, 32)
    this.traktScrobblerProvider = scopedProvider(this, 33)
    this.streamTypeProbeProvider = scopedProvider(this, 34)
    this.multicastLockHolderProvider = scopedProvider(this, 35)
    this.deviceCapabilitiesProvider = scopedProvider(this, 36)
    this.elreDexManagerProvider = scopedProvider(this, 31)
    this.castManagerProvider = scopedProvider(this, 37)
    this.parentalSessionProvider = scopedProvider(this, 38)
    this.launcherIntegrationProvider = scopedProvider(this, 39)
    this.localNetworkPermissionControllerProvider = scopedProvider(this, 40)
    this.recordingStoreProvider = scopedProvider(this, 41)
    this.recordingControllerProvider = scopedProvider(this, 42)
    this.vodRepositoryProvider = scopedProvider(this, 43)
    this.hiddenCategoriesProvider = scopedProvider(this, 44)
    this.reminderRepositoryProvider = scopedProvider(this, 45)
    this.reminderSchedulerProvider = scopedProvider(this, 46)
    this.miniPlayerStateProvider = scopedProvider(this, 47)
    this.multiViewControllerProvider = scopedProvider(this, 48)
    this.onboardingStoreProvider = scopedProvider(this, 49)
    this.searchRepositoryProvider = scopedProvider(this, 50)
    this.sourceSecretsProvider = scopedProvider(this, 51)
    this.traktRepositoryProvider = scopedProvider(this, 52)
    this.appUpdaterProvider = scopedProvider(this, 53)
    this.streamRecorderProvider = scopedProvider(this, 54)
  }

  /**
   * Hands off to injectElreDexApp2 and drops the instance it returns.
   */
  override fun injectElreDexApp(elreDexApp: ElreDexApp) {
    injectElreDexApp2(elreDexApp)
  }

  /**
   * A new builder on each call, always carrying this component, which is how ActivityRetainedCImpl
   * gets its singletonCImpl.
   */
  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
      DaggerElreDexApp_HiltComponents_SingletonC.ActivityRetainedCBuilder(singletonCImpl)

  /**
   * Likewise for services: ServiceCImpl receives this component and reads the recording and
   * playback providers from it.
   */
  override fun serviceComponentBuilder(): ServiceComponentBuilder =
      DaggerElreDexApp_HiltComponents_SingletonC.ServiceCBuilder(singletonCImpl)

  /**
   * Reads the provider on each call rather than holding the repository in a field.
   */
  override fun liveRepository(): LiveRepository = liveRepositoryProvider.get()

  /**
   * The assisted factories of the @HiltWorker workers, keyed by the worker's class name.
   */
  @Suppress("UNCHECKED_CAST")
  private fun mapOfStringAndProviderOfWorkerAssistedFactoryOf(): Map<String, javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>> =
      ImmutableMap.of("com.elredex.core.data.sync.SourceSyncWorker",
          sourceSyncWorker_AssistedFactoryProvider as javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>)

  /**
   * A new HiltWorkerFactory per call, built on a one-entry map, so only a worker whose class name
   * is SourceSyncWorker's is created through an assisted factory here.
   */
  private fun hiltWorkerFactory(): HiltWorkerFactory =
      WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf())

  /**
   * Sets the application's @Inject fields; the Lazy ones are resolved on first get().
   */
  @Suppress("UNCHECKED_CAST")
  private fun injectElreDexApp2(instance: ElreDexApp): ElreDexApp {
    // As a Lazy, the HTTP client isn't requested during injection; the first get() reads the
    // provider and later calls reuse that result.
    instance.okHttpClient = DoubleCheck.lazy<OkHttpClient>(provideOkHttpClientProvider)
    // Built at injection time but holding only the SingleCheck provider, so the SourceSyncWorker
    // factory itself is made on the first lookup of that worker's entry.
    instance.workerFactory = hiltWorkerFactory()
    // This field and the next two are fetched now, so their objects exist as soon as injection
    // finishes, unlike the Lazy fields.
    instance.syncScheduler = syncSchedulerProvider.get()
    instance.crashReports = crashReportStoreProvider.get()
    instance.preferences = userPreferencesRepositoryProvider.get()
    instance.backupManager = DoubleCheck.lazy<BackupManager>(backupManagerProvider)
    instance.legacySourceUrlMigrator = DoubleCheck.lazy<LegacySourceUrlMigrator>(legacySourceUrlMigratorProvider)
    // The field expects Lazy<ContentResolver>, so the Lazy over SourceContentResolver is cast;
    // generic types are erased, so the cast performs no check at runtime.
    instance.contentResolver = DoubleCheck.lazy<SourceContentResolver>(sourceContentResolverProvider) as Lazy<ContentResolver>
    instance.offlineDownloads = DoubleCheck.lazy<OfflineDownloadManager>(offlineDownloadManagerProvider)
    // Fetched eagerly, the last field set before the instance is returned.
    instance.appScope = providesApplicationScopeProvider.get()
    return instance
  }

  /**
   * Builds a new MediaBrowserClient on each call, from the same arguments as plexClient().
   */
  public fun mediaBrowserClient(): MediaBrowserClient {
    // The IO dispatcher comes from a static provides call each time, not from a provider field of
    // this component.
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

  public fun stremioClient(): StremioClient {
    // Built like the other three clients: a new instance per call over the shared HTTP client and
    // Json providers.
    return StremioClient(provideOkHttpClientProvider.get() as OkHttpClient,
        provideJsonProvider.get() as Json,
        DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher())
  }

  public fun vodDao(): VodDao {
    // No DAO is stored in a field; each call goes through the database provider.
    val database = providesDatabaseProvider.get() as C0reDatabase
    val dao = database.vodDao()
    // checkNotNullFromProvides throws NullPointerException if the database handed back null, so
    // callers never receive a null DAO.
    Preconditions.checkNotNullFromProvides(dao)
    return dao
  }

  public fun watchProgressDao(): WatchProgressDao {
    val database = providesDatabaseProvider.get() as C0reDatabase
    val dao = database.watchProgressDao()
    // Same null check as in vodDao().
    Preconditions.checkNotNullFromProvides(dao)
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
