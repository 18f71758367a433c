/*
 * Constructs the application-wide bindings of the component on demand. Each instance carries an
 * integer id, and every call to get switches on that id to build one kind of object. To build an
 * object, this code first calls get on the component's other provider fields, so a single request
 * can construct a chain of other bindings before the constructor here runs. Most bindings rest on
 * a few roots: the Room database, two encrypted DataStores, one OkHttp client with automatic
 * redirects turned off, and the coroutine dispatchers or scopes. An id with no branch ends in an
 * AssertionError carrying that id.
 */
package com.elredex.mobile

import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.navigation.internal.`NavDestinationImpl$$ExternalSyntheticLambda2`
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.work.SystemClock
import com.elredex.core.cast.CastManager
import com.elredex.core.common.crash.CrashReportStore
import com.elredex.core.common.dispatchers.DispatchersModule_ProvidesIoDispatcherFactory
import com.elredex.core.data.backup.BackupManager
import com.elredex.core.data.backup.`BackupModule$providesSourceResync$1`
import com.elredex.core.data.backup.FileRestoreSnapshotStore
import com.elredex.core.data.profile.HiddenCategories
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.data.profile.ProfileRepositoryActiveIdSource
import com.elredex.core.data.source.ActiveSourceRepository
import com.elredex.core.data.source.LegacySourceUrlMigrator
import com.elredex.core.data.source.SourceSecrets
import com.elredex.core.data.sync.HttpStreams
import com.elredex.core.data.sync.PlaylistImporter
import com.elredex.core.data.sync.SourceContentResolver
import com.elredex.core.data.sync.SourceSessions
import com.elredex.core.data.sync.SourceSyncRepository
import com.elredex.core.data.sync.StreamUrlResolver
import com.elredex.core.data.sync.SyncScheduler
import com.elredex.core.data.sync.XmltvImporter
import com.elredex.core.data.trakt.TraktRepository
import com.elredex.core.data.trakt.TraktScrobbler
import com.elredex.core.database.C0reDatabase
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
import com.elredex.core.datastore.crypto.EncryptedJsonSerializer
import com.elredex.core.datastore.crypto.KeystoreValueCipher
import com.elredex.core.datastore.crypto.PinHasher
import com.elredex.core.network.http.HttpsDowngradeGuard
import com.elredex.core.network.trakt.TraktClient
import com.elredex.core.network.update.UpdateChecker
import com.elredex.core.network.update.UpdateDownloader
import com.elredex.core.network.http.SafeRedirectPolicy
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.parsers.m3u.M3uParser
import com.elredex.core.parsers.xmltv.SportEventClassifier
import com.elredex.core.parsers.xmltv.XmltvParser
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
import com.elredex.feature.livetv.reminder.ReminderScheduler
import com.elredex.feature.settings.update.AppUpdater
import com.elredex.mobile.`DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl` as SingletonCImpl
import com.elredex.mobile.link.LauncherIntegration
import com.elredex.mobile.network.LocalNetworkPermissionController
import com.elredex.mobile.onboarding.OnboardingStore
import com.elredex.mobile.widget.DebouncedWidgetUpdater
import dagger.internal.Preconditions
import dagger.internal.Provider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient

/**
 * Creates the singleton-scoped bindings of [SingletonCImpl], picked by [id].
 */
class SwitchingProvider(
    val singletonCImpl: SingletonCImpl,
    id: Int) : Provider<Any> {

    /**
     * The constructor argument is narrowed to a Byte and widened back in get, so only values in
     * -128..127 keep their meaning. For example, 300 becomes 44 and would build HiddenCategories.
     * Every handled id, 0 through 54, fits.
     */
    val id: Byte = id.toByte()

    /**
     * Builds a new object on every call and keeps no reference to it. Any single-instance sharing
     * must come from how the component holds this provider, not from this method.
     */
    public override fun `get`(): Any {
        when (id.toInt()) {
            // Wraps the UserPreferences DataStore handed out by the component's
            // providesUserPreferences provider instead of building one itself.
            0 -> return UserPreferencesRepository(
            singletonCImpl.providesUserPreferencesProvider.`get`())
            // Builds a DataStore whose file bytes pass through EncryptedJsonSerializer, using the
            // cipher from the component. If the file cannot be read or decoded,
            // ReplaceFileCorruptionHandler replaces it with a default UserPreferences(), so reads
            // continue instead of failing each time.
            1 -> {
                val context = singletonCImpl.applicationContextModule.context
                val cipher = singletonCImpl.providesCipherProvider.`get`()
                val serializer = EncryptedJsonSerializer(cipher, UserPreferences.serializer(), UserPreferences())
                // The store's scope runs on Dispatchers.IO under a SupervisorJob. If one child job
                // fails, the scope and the store's other work are not cancelled.
                return DataStoreFactory.create(
                    serializer = serializer,
                    corruptionHandler = ReplaceFileCorruptionHandler { UserPreferences() },
                    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                    produceFile = `ElreDexApp$$ExternalSyntheticLambda2`(context, 2.toByte()))
            }
            2 -> return KeystoreValueCipher(
            `NavDestinationImpl$$ExternalSyntheticLambda2`("elredex_datastore_v1", 1.toByte()))
            // The one HTTP client: 15 seconds to connect and 30 seconds per read. Both redirect
            // switches are off, so OkHttp returns 3xx responses to the interceptors and caller
            // instead of following them, including hops between http and https.
            3 -> {
                val builder = OkHttpClient.Builder()
                builder.connectTimeout(15L, TimeUnit.SECONDS)
                builder.readTimeout(30L, TimeUnit.SECONDS)
                builder.followRedirects(false)
                builder.followSslRedirects(false)
                // Application interceptors wrap each other in the order they are added.
                // HttpsDowngradeGuard is therefore outermost: it sees each request before
                // SafeRedirectPolicy does, and each response after it.
                builder.addInterceptor(HttpsDowngradeGuard)
                builder.addInterceptor(SafeRedirectPolicy)
                return builder.build()
            }
            // Returns a second provider object that holds this one, and through it can reach the
            // same component.
            4 -> return `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider1`(this)
            // The database provider is called three times here: once for the repository and once
            // for each importer. HttpStreams, PlaylistImporter and XmltvImporter are built new on
            // every call. The four protocol clients come from component methods, not from provider
            // fields.
            5 -> return SourceSyncRepository(singletonCImpl.applicationContextModule.context,
            singletonCImpl.providesDatabaseProvider.`get`(),
            singletonCImpl.sourceRepositoryProvider.`get`(),
            singletonCImpl.userPreferencesRepositoryProvider.`get`(),
            singletonCImpl.secureStorageProvider.`get`(),
            singletonCImpl.sourceSessionsProvider.`get`(),
            HttpStreams(singletonCImpl.provideOkHttpClientProvider.`get`()),
            PlaylistImporter(singletonCImpl.providesDatabaseProvider.`get`(), M3uParser),
            XmltvImporter(singletonCImpl.providesDatabaseProvider.`get`(), XmltvParser(), SportEventClassifier),
            singletonCImpl.xtreamClient(),
            singletonCImpl.plexClient(),
            singletonCImpl.mediaBrowserClient(),
            singletonCImpl.stremioClient())
            // Opens "c0re.db" in write-ahead-logging mode, which lets reads run while a write is
            // in progress. Every entry of ALL_MIGRATIONS is registered, and no fallback is
            // configured, so Room throws when opening a file whose version has no migration path.
            // FTS_CALLBACK runs before PROFILE_CALLBACK because Room calls callbacks in the order
            // they are added.
            6 -> return Room.databaseBuilder(singletonCImpl.applicationContextModule.context,
            C0reDatabase::class.java, "c0re.db")
            .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            .addMigrations(*C0reDatabase.ALL_MIGRATIONS)
            .addCallback(C0reDatabase.FTS_CALLBACK)
            .addCallback(C0reDatabase.PROFILE_CALLBACK)
            .build()
            // checkNotNullFromProvides throws NullPointerException if the DAO accessor returns
            // null. A missing DAO therefore fails here, while the graph is built, not later inside
            // the repository. The same check wraps every DAO passed below.
            7 -> return SourceRepository(
            Preconditions.checkNotNullFromProvides(singletonCImpl.providesDatabaseProvider.`get`().sourceDao()))
            // SecureStorage sits over the SecureData store from providesSecureStore and is passed
            // into many of the bindings below.
            8 -> return SecureStorage(singletonCImpl.providesSecureStoreProvider.`get`())
            // Built the same way as branch 1, but for SecureData. It has its own default value,
            // its own corruption fallback and its own tag byte for the file lambda, while using
            // the same cipher provider.
            9 -> {
                val context = singletonCImpl.applicationContextModule.context
                val cipher = singletonCImpl.providesCipherProvider.`get`()
                val serializer = EncryptedJsonSerializer(cipher, SecureData.serializer(), SecureData())
                return DataStoreFactory.create(
                    serializer = serializer,
                    corruptionHandler = ReplaceFileCorruptionHandler { SecureData() },
                    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                    produceFile = `ElreDexApp$$ExternalSyntheticLambda2`(context, 3.toByte()))
            }
            // SourceSessions combines secure storage with the media-browser client.
            // SourceSyncRepository, SourceContentResolver, StreamUrlResolver and
            // ActiveSourceRepository all take it.
            10 -> return SourceSessions(singletonCImpl.secureStorageProvider.`get`(),
            singletonCImpl.mediaBrowserClient())
            // Hands out the shared Json configuration. If C0reNetworkJson.default is null, this
            // fails at once with NullPointerException.
            11 -> return Preconditions.checkNotNullFromProvides(C0reNetworkJson.default)
            // The widget updater receives the application-wide scope, not a screen-bound one.
            // LiveRepository, ProfileRepository and LauncherIntegration all take this updater.
            12 -> {
                val context = singletonCImpl.applicationContextModule.context
                return DebouncedWidgetUpdater(singletonCImpl.providesApplicationScopeProvider.`get`(),
                `MainActivity$onCreate$2`(4.toByte(), context, null))
            }
            // The application scope runs on Dispatchers.Default under a SupervisorJob, so one
            // failed child does not cancel its siblings. Nothing here ever cancels the scope.
            13 -> {
                val scheduler = Dispatchers.Default
                Preconditions.checkNotNullFromProvides(scheduler)
                return CoroutineScope(SupervisorJob() + scheduler)
            }
            // SyncScheduler needs only the application context.
            14 -> return SyncScheduler((singletonCImpl.applicationContextModule.context))
            15 -> return CrashReportStore((singletonCImpl.applicationContextModule.context))
            // Building BackupManager pulls in a chain. The resync binding needs a
            // SourceSyncRepository and a SourceContentResolver (branch 17). The resolver in turn
            // needs a StreamUrlResolver (branch 18). So one get here can construct several other
            // bindings first.
            16 -> return BackupManager(
            Preconditions.checkNotNullFromProvides(singletonCImpl.providesDatabaseProvider.`get`().backupDao()),
            singletonCImpl.secureStorageProvider.`get`(),
            singletonCImpl.userPreferencesRepositoryProvider.`get`(),
            singletonCImpl.providesSourceResyncProvider.`get`(),
            singletonCImpl.fileRestoreSnapshotStoreProvider.`get`())
            17 -> return `BackupModule$providesSourceResync$1`(singletonCImpl.sourceSyncRepositoryProvider.`get`(),
            singletonCImpl.sourceContentResolverProvider.`get`())
            // The resolver gets every protocol client, the URL resolver and secure storage, and
            // ElreDexManager, OfflineDownloadManager and the resync binding all use it.
            18 -> return SourceContentResolver(singletonCImpl.sourceRepositoryProvider.`get`(),
            singletonCImpl.vodDao(),
            singletonCImpl.sourceSessionsProvider.`get`(),
            singletonCImpl.xtreamClient(),
            singletonCImpl.plexClient(),
            singletonCImpl.mediaBrowserClient(),
            singletonCImpl.stremioClient(),
            singletonCImpl.streamUrlResolverProvider.`get`(),
            singletonCImpl.secureStorageProvider.`get`(),
            singletonCImpl.userPreferencesRepositoryProvider.`get`())
            19 -> return StreamUrlResolver(singletonCImpl.sourceRepositoryProvider.`get`(),
            singletonCImpl.secureStorageProvider.`get`(),
            singletonCImpl.sourceSessionsProvider.`get`())
            // The restore snapshot store keeps its data under the application context and takes
            // secure storage, and BackupManager receives it.
            20 -> return FileRestoreSnapshotStore(singletonCImpl.applicationContextModule.context,
            singletonCImpl.secureStorageProvider.`get`())
            21 -> return LegacySourceUrlMigrator(singletonCImpl.sourceRepositoryProvider.`get`(),
            singletonCImpl.secureStorageProvider.`get`())
            // The download manager uses the same OkHttp client as playback and recording. It
            // receives the application scope, so its work is not tied to a screen.
            22 -> return OfflineDownloadManager((singletonCImpl.applicationContextModule.context),
            singletonCImpl.provideOkHttpClientProvider.`get`(),
            Preconditions.checkNotNullFromProvides(singletonCImpl.providesDatabaseProvider.`get`().downloadDao()),
            singletonCImpl.providesApplicationScopeProvider.`get`(),
            singletonCImpl.sourceContentResolverProvider.`get`())
            // LiveRepository takes four DAOs from one database, plus the active-profile id source,
            // the active source and the widget updater. Building it can construct
            // ProfileRepository and ParentalControl through branches 24 and 25.
            23 -> return LiveRepository(
            Preconditions.checkNotNullFromProvides(singletonCImpl.providesDatabaseProvider.`get`().categoryDao()),
            Preconditions.checkNotNullFromProvides(singletonCImpl.providesDatabaseProvider.`get`().channelDao()),
            Preconditions.checkNotNullFromProvides(singletonCImpl.providesDatabaseProvider.`get`().epgDao()),
            Preconditions.checkNotNullFromProvides(singletonCImpl.providesDatabaseProvider.`get`().favoriteDao()),
            singletonCImpl.profileRepositoryActiveIdSourceProvider.`get`(),
            singletonCImpl.activeSourceRepositoryProvider.`get`(),
            singletonCImpl.provideWidgetUpdaterProvider.`get`())
            // Adapts ProfileRepository into the id source that LiveRepository consumes.
            24 -> return ProfileRepositoryActiveIdSource(singletonCImpl.profileRepositoryProvider.`get`())
            25 -> return ProfileRepository(
            Preconditions.checkNotNullFromProvides(singletonCImpl.providesDatabaseProvider.`get`().profileDao()),
            Preconditions.checkNotNullFromProvides(singletonCImpl.providesDatabaseProvider.`get`().favoriteDao()),
            singletonCImpl.userPreferencesRepositoryProvider.`get`(),
            singletonCImpl.parentalControlProvider.`get`(),
            singletonCImpl.provideWidgetUpdaterProvider.`get`())
            // ParentalControl combines the raw secure store, a PinHasher and the boot clock.
            // ProfileRepository and ParentalSession both depend on it.
            26 -> return ParentalControl(singletonCImpl.providesSecureStoreProvider.`get`(),
            singletonCImpl.providesPinHasherProvider.`get`(),
            singletonCImpl.providesBootClockProvider.`get`())
            27 -> return PinHasher()
            28 -> return AndroidBootClock((singletonCImpl.applicationContextModule.context))
            // The active source combines stored preferences, the source DAO, sessions and the
            // Xtream client. LiveRepository, VodRepository and SearchRepository depend on it.
            29 -> return ActiveSourceRepository(singletonCImpl.userPreferencesRepositoryProvider.`get`(),
            Preconditions.checkNotNullFromProvides(singletonCImpl.providesDatabaseProvider.`get`().sourceDao()),
            singletonCImpl.sourceSessionsProvider.`get`(),
            singletonCImpl.xtreamClient())
            30 -> return PictureInPictureState()
            // The player manager has the widest set of dependencies here, covering playback,
            // scrobbling, stream probing, multicast, downloads and device capabilities.
            // Dispatchers.Main is checked for null and then passed in.
            31 -> return ElreDexManager(singletonCImpl.playerFactoryProvider.`get`(),
            singletonCImpl.userPreferencesRepositoryProvider.`get`(),
            singletonCImpl.watchProgressDao(),
            singletonCImpl.traktScrobblerProvider.`get`(),
            singletonCImpl.sourceContentResolverProvider.`get`(),
            singletonCImpl.streamTypeProbeProvider.`get`(),
            singletonCImpl.multicastLockHolderProvider.`get`(),
            singletonCImpl.offlineDownloadManagerProvider.`get`(),
            singletonCImpl.deviceCapabilitiesProvider.`get`(),
            Preconditions.checkNotNullFromProvides(Dispatchers.Main))
            // PlayerFactory receives the shared OkHttp client and the download manager.
            // ElreDexManager and MultiViewController both take it.
            32 -> return PlayerFactory((singletonCImpl.applicationContextModule.context),
            singletonCImpl.provideOkHttpClientProvider.`get`(), singletonCImpl.offlineDownloadManagerProvider.`get`())
            // This TraktClient is built with the same arguments as the one in branch 52, but each
            // branch creates its own instance.
            33 -> return TraktScrobbler(singletonCImpl.secureStorageProvider.`get`(),
            TraktClient(singletonCImpl.provideOkHttpClientProvider.`get`(),
            singletonCImpl.provideJsonProvider.`get`(),
            DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(),
            System.getProperty("elredex.trakt.url", "https://api.trakt.tv/")),
            singletonCImpl.vodDao())
            // Probing runs on the IO dispatcher from DispatchersModule, and StreamRecorder and
            // ElreDexManager both take the probe.
            34 -> return StreamTypeProbe(singletonCImpl.provideOkHttpClientProvider.`get`(),
            DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher())
            35 -> return MulticastLockHolder((singletonCImpl.applicationContextModule.context))
            36 -> return DeviceCapabilitiesProvider((singletonCImpl.applicationContextModule.context),
            DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher())
            // CastManager is given the player manager, so building it also builds ElreDexManager.
            37 -> return CastManager((singletonCImpl.applicationContextModule.context),
            singletonCImpl.elreDexManagerProvider.`get`())
            38 -> return ParentalSession(singletonCImpl.parentalControlProvider.`get`())
            39 -> return LauncherIntegration((singletonCImpl.applicationContextModule.context),
            singletonCImpl.liveRepositoryProvider.`get`(),
            singletonCImpl.profileRepositoryProvider.`get`(),
            singletonCImpl.watchProgressDao(),
            singletonCImpl.provideWidgetUpdaterProvider.`get`())
            40 -> return LocalNetworkPermissionController((singletonCImpl.applicationContextModule.context))
            41 -> return RecordingStore((singletonCImpl.applicationContextModule.context),
            DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher())
            42 -> return RecordingController((singletonCImpl.applicationContextModule.context))
            43 -> return VodRepository(singletonCImpl.vodDao(),
            singletonCImpl.watchProgressDao(),
            singletonCImpl.activeSourceRepositoryProvider.`get`())
            // HiddenCategories draws on live data, profiles, preferences and the parental session
            // together.
            44 -> return HiddenCategories(singletonCImpl.liveRepositoryProvider.`get`(),
            singletonCImpl.profileRepositoryProvider.`get`(),
            singletonCImpl.userPreferencesRepositoryProvider.`get`(),
            singletonCImpl.parentalSessionProvider.`get`())
            45 -> return ReminderRepository(
            Preconditions.checkNotNullFromProvides(singletonCImpl.providesDatabaseProvider.`get`().reminderDao()))
            // ReminderScheduler reads reminders through ReminderRepository and also takes user
            // preferences.
            46 -> return ReminderScheduler((singletonCImpl.applicationContextModule.context),
            singletonCImpl.reminderRepositoryProvider.`get`(),
            singletonCImpl.userPreferencesRepositoryProvider.`get`())
            // The mini player is built over the picture-in-picture state and the player manager.
            47 -> return MiniPlayerState(singletonCImpl.pictureInPictureStateProvider.`get`(),
            singletonCImpl.elreDexManagerProvider.`get`())
            48 -> return MultiViewController(singletonCImpl.playerFactoryProvider.`get`(),
            singletonCImpl.userPreferencesRepositoryProvider.`get`())
            49 -> return OnboardingStore((singletonCImpl.applicationContextModule.context))
            50 -> return SearchRepository(
            Preconditions.checkNotNullFromProvides(singletonCImpl.providesDatabaseProvider.`get`().searchDao()),
            singletonCImpl.activeSourceRepositoryProvider.`get`())
            51 -> return SourceSecrets(singletonCImpl.sourceRepositoryProvider.`get`(),
            singletonCImpl.secureStorageProvider.`get`())
            // The base URL comes from the system property "elredex.trakt.url" and falls back to
            // the literal default. The same property therefore steers both this repository and the
            // scrobbler.
            52 -> return TraktRepository(singletonCImpl.secureStorageProvider.`get`(),
            TraktClient(singletonCImpl.provideOkHttpClientProvider.`get`(),
            singletonCImpl.provideJsonProvider.`get`(),
            DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(),
            System.getProperty("elredex.trakt.url", "https://api.trakt.tv/")))
            // The updater gets a fresh SystemClock, UpdateChecker and UpdateDownloader on every call, and these
            // are not shared with other bindings.
            53 -> return AppUpdater((singletonCImpl.applicationContextModule.context),
            SystemClock(),
            UpdateChecker(singletonCImpl.provideOkHttpClientProvider.`get`(), singletonCImpl.provideJsonProvider.`get`(),
                System.getProperty("elredex.update.feed", "")),
            UpdateDownloader(singletonCImpl.provideOkHttpClientProvider.`get`()),
            singletonCImpl.userPreferencesRepositoryProvider.`get`())
            // The recorder shares the stream probe with the player manager and does its I/O on the
            // IO dispatcher.
            54 -> return StreamRecorder(singletonCImpl.provideOkHttpClientProvider.`get`(),
            singletonCImpl.streamTypeProbeProvider.`get`(),
            (singletonCImpl.applicationContextModule.context),
            DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher())
            else -> throw AssertionError(id)
        }
    }
}
