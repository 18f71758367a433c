/*
 * Serves the app's screen ViewModels: the map it exposes pairs each ViewModel class name with a
 * provider, and calling get() on that provider builds the ViewModel. Every provider is a
 * SwitchingProvider holding this component, the singleton component and a numeric id, and get()
 * switches on that id to construct the matching class from singleton-provided dependencies. The
 * SavedStateHandle given to the constructor is kept here and passed only to the ViewModels that
 * take one. The ids assigned in init, the map entries and the branches in get() must stay in step.
 */
package com.elredex.mobile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.elredex.core.network.opensubtitles.OpenSubtitlesClient

import com.elredex.core.common.dispatchers.DispatchersModule_ProvidesIoDispatcherFactory
import com.elredex.core.data.sync.HttpStreams
import com.elredex.core.parsers.catchup.CatchupUrlBuilder
import com.elredex.feature.home.HomeViewModel
import com.elredex.feature.livetv.LiveTvViewModel
import com.elredex.feature.livetv.editor.CategoryEditorViewModel
import com.elredex.feature.livetv.epg.EpgViewModel
import com.elredex.feature.playerui.MiniPlayerViewModel
import com.elredex.feature.playerui.PlayerViewModel
import com.elredex.feature.playerui.multiview.MultiViewViewModel
import com.elredex.feature.search.SearchViewModel
import com.elredex.feature.settings.SettingsViewModel
import com.elredex.feature.settings.update.UpdateViewModel
import com.elredex.feature.vod.DownloadsViewModel
import com.elredex.feature.vod.VodBrowserViewModel
import com.elredex.feature.vod.VodDetailViewModel
import com.elredex.mobile.navigation.ShellViewModel
import com.elredex.mobile.onboarding.OnboardingViewModel

import com.google.common.collect.ImmutableMap

import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.internal.GeneratedComponent

import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider

import com.elredex.core.data.sync.ConnectionTester

/**
 * One instance implements the factories entry point so Hilt can read both maps below, and it owns
 * fifteen providers, one per ViewModel, numbered 0 to 14.
 */
class `DaggerElreDexApp_HiltComponents_SingletonC$ViewModelCImpl`(
    singletonCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`,
    activityRetainedCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
    savedStateHandle: SavedStateHandle) : ViewModelFactoriesEntryPoint, ViewModelComponent, GeneratedComponent {
  /**
   * The same object is handed to every SwitchingProvider, so singletonCImpl and
   * viewModelCImpl.singletonCImpl inside get() refer to one component.
   */
  @JvmField
  val singletonCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`

  /**
   * Read in get() only by the SearchViewModel (id 9) and VodBrowserViewModel (id 13) branches.
   */
  @JvmField
  val savedStateHandle: SavedStateHandle

  /**
   * Each provider field is set once in init; its id picks the branch of SwitchingProvider.get()
   * that runs, so a field's id, its map entry and its branch must all name the same class.
   */
  @JvmField
  val categoryEditorViewModelProvider: SwitchingProvider

  @JvmField
  val downloadsViewModelProvider: SwitchingProvider

  @JvmField
  val epgViewModelProvider: SwitchingProvider

  @JvmField
  val homeViewModelProvider: SwitchingProvider

  @JvmField
  val liveTvViewModelProvider: SwitchingProvider

  @JvmField
  val miniPlayerViewModelProvider: SwitchingProvider

  @JvmField
  val multiViewViewModelProvider: SwitchingProvider

  @JvmField
  val onboardingViewModelProvider: SwitchingProvider

  @JvmField
  val playerViewModelProvider: SwitchingProvider

  @JvmField
  val searchViewModelProvider: SwitchingProvider

  @JvmField
  val settingsViewModelProvider: SwitchingProvider

  @JvmField
  val shellViewModelProvider: SwitchingProvider

  @JvmField
  val updateViewModelProvider: SwitchingProvider

  @JvmField
  val vodBrowserViewModelProvider: SwitchingProvider

  @JvmField
  val vodDetailViewModelProvider: SwitchingProvider

  /**
   * savedStateHandle is assigned before any SwitchingProvider receives this; a provider only
   * stores the reference, so no component field is read until a later get() call.
   */
  init {
    this.singletonCImpl = singletonCImpl
    this.savedStateHandle = savedStateHandle
    this.categoryEditorViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 0)
    this.downloadsViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 1)
    this.epgViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 2)
    this.homeViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 3)
    this.liveTvViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 4)
    this.miniPlayerViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 5)
    this.multiViewViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 6)
    this.onboardingViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 7)
    // Example: the map entry for PlayerViewModel returns this provider, and its id 8 selects the
    // branch in get() that builds PlayerViewModel.
    this.playerViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 8)
    this.searchViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 9)
    this.settingsViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 10)
    this.shellViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 11)
    this.updateViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 12)
    this.vodBrowserViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 13)
    // Ids run from 0 to 14 with no gaps; adding a ViewModel takes the next id, a field, a map
    // entry and a branch in get().
    this.vodDetailViewModelProvider = SwitchingProvider(singletonCImpl,
        this, 14)
  }

  /**
   * The providers by ViewModel class name; HiltViewModelFactory looks the requested class up here.
   */
  @Suppress("UNCHECKED_CAST")
  override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> =
      LazyClassKeyMap.of(ImmutableMap.builderWithExpectedSize<String, javax.inject.Provider<ViewModel>>(15)
          .put("com.elredex.feature.livetv.editor.CategoryEditorViewModel", categoryEditorViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.feature.vod.DownloadsViewModel", downloadsViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.feature.livetv.epg.EpgViewModel", epgViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.feature.home.HomeViewModel", homeViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.feature.livetv.LiveTvViewModel", liveTvViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.feature.playerui.MiniPlayerViewModel", miniPlayerViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.feature.playerui.multiview.MultiViewViewModel", multiViewViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.mobile.onboarding.OnboardingViewModel", onboardingViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.feature.playerui.PlayerViewModel", playerViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.feature.search.SearchViewModel", searchViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.feature.settings.SettingsViewModel", settingsViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.mobile.navigation.ShellViewModel", shellViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.feature.settings.update.UpdateViewModel", updateViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.feature.vod.VodBrowserViewModel", vodBrowserViewModelProvider as javax.inject.Provider<ViewModel>)
          .put("com.elredex.feature.vod.VodDetailViewModel", vodDetailViewModelProvider as javax.inject.Provider<ViewModel>)
          .buildOrThrow())

  /**
   * No ViewModel is created through an assisted factory.
   */
  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()

  /**
   * One class stands in for all fifteen ViewModel providers; get() builds a new instance on every
   * call, and nothing in this class caches the result.
   */
  class SwitchingProvider(
      @JvmField val singletonCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`,
      @JvmField val viewModelCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$ViewModelCImpl`,
      id: Int) : Provider<Any> {
    // Kept as a Byte; ids 0 to 14 fit well inside its -128..127 range, and get() converts it back
    // with toInt() for the when.
    @JvmField
    val id: Byte = id.toByte()

    // Dependencies come from the singleton component's providers, whose own get() decides whether
    // an instance is shared; any id outside 0..14 throws AssertionError carrying that id.
    override fun get(): Any {
      return when (id.toInt()) {
        0 -> { // com.elredex.feature.livetv.editor.CategoryEditorViewModel
          // Providers are queried before the profile repository, as the constructor order differs
          val liveRepository = singletonCImpl.liveRepositoryProvider.get()
          val parentalSession = singletonCImpl.parentalSessionProvider.get()
          CategoryEditorViewModel(singletonCImpl.profileRepositoryProvider.get(), liveRepository, parentalSession)
        }

        // Kotlin evaluates arguments left to right, so here the providers are queried in
        // constructor-parameter order, unlike case 0.
        1 -> // com.elredex.feature.vod.DownloadsViewModel
          DownloadsViewModel(singletonCImpl.offlineDownloadManagerProvider.get(), singletonCImpl.recordingStoreProvider.get(), singletonCImpl.recordingControllerProvider.get(), singletonCImpl.vodRepositoryProvider.get(), singletonCImpl.hiddenCategoriesProvider.get())

        // EpgViewModel receives both the reminder repository and the reminder scheduler, alongside
        // the parental session and hidden categories that several other branches also take.
        2 -> // com.elredex.feature.livetv.epg.EpgViewModel
          EpgViewModel(singletonCImpl.liveRepositoryProvider.get(), singletonCImpl.reminderRepositoryProvider.get(), singletonCImpl.reminderSchedulerProvider.get(), singletonCImpl.parentalSessionProvider.get(), singletonCImpl.hiddenCategoriesProvider.get())

        // Seven dependencies; this is the only branch that takes the source, active-source and
        // source-sync repositories together.
        3 -> // com.elredex.feature.home.HomeViewModel
          HomeViewModel(singletonCImpl.liveRepositoryProvider.get(), singletonCImpl.vodRepositoryProvider.get(), singletonCImpl.sourceRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.hiddenCategoriesProvider.get(), singletonCImpl.activeSourceRepositoryProvider.get(), singletonCImpl.sourceSyncRepositoryProvider.get())

        4 -> // com.elredex.feature.livetv.LiveTvViewModel
          LiveTvViewModel(singletonCImpl.liveRepositoryProvider.get(), singletonCImpl.parentalSessionProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.hiddenCategoriesProvider.get())

        // The elreDexManagerProvider and miniPlayerStateProvider results also go to
        // PlayerViewModel (id 8).
        5 -> // com.elredex.feature.playerui.MiniPlayerViewModel
          MiniPlayerViewModel(singletonCImpl.elreDexManagerProvider.get(), singletonCImpl.miniPlayerStateProvider.get())

        // sourceContentResolverProvider is also used by the PlayerViewModel (id 8) and
        // VodDetailViewModel (id 14) branches.
        6 -> // com.elredex.feature.playerui.multiview.MultiViewViewModel
          MultiViewViewModel(singletonCImpl.multiViewControllerProvider.get(), singletonCImpl.liveRepositoryProvider.get(), singletonCImpl.sourceContentResolverProvider.get())

        // Onboarding needs only its own store and the source repository.
        7 -> // com.elredex.mobile.onboarding.OnboardingViewModel
          OnboardingViewModel(singletonCImpl.onboardingStoreProvider.get(), singletonCImpl.sourceRepositoryProvider.get())

        // Besides provider results, each PlayerViewModel gets its own new CatchupUrlBuilder and
        // OpenSubtitlesClient; the client's base URL comes from the system property
        // elredex.opensubtitles.url when it is set and otherwise from the default given here, and
        // the client uses the provided OkHttp client, the provided JSON object and the IO
        // dispatcher from DispatchersModule. watchProgressDao() is a direct call on the singleton
        // component, not a provider get().
        8 -> // com.elredex.feature.playerui.PlayerViewModel
          PlayerViewModel(singletonCImpl.elreDexManagerProvider.get(), singletonCImpl.castManagerProvider.get(), singletonCImpl.liveRepositoryProvider.get(), singletonCImpl.vodRepositoryProvider.get(), singletonCImpl.watchProgressDao(), singletonCImpl.sourceContentResolverProvider.get(), CatchupUrlBuilder(), singletonCImpl.userPreferencesRepositoryProvider.get(), singletonCImpl.secureStorageProvider.get(), OpenSubtitlesClient(viewModelCImpl.singletonCImpl.provideOkHttpClientProvider.get(), viewModelCImpl.singletonCImpl.provideJsonProvider.get(), DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), System.getProperty("elredex.opensubtitles.url", "https://api.opensubtitles.com/api/v1/")), singletonCImpl.crashReportStoreProvider.get(), singletonCImpl.recordingControllerProvider.get(), singletonCImpl.recordingStoreProvider.get(), singletonCImpl.parentalSessionProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.hiddenCategoriesProvider.get(), singletonCImpl.pictureInPictureStateProvider.get(), singletonCImpl.miniPlayerStateProvider.get(), singletonCImpl.localNetworkPermissionControllerProvider.get(), singletonCImpl.applicationContextModule.context)

        // The handle comes from viewModelCImpl, meaning the SavedStateHandle this component was
        // constructed with.
        9 -> // com.elredex.feature.search.SearchViewModel
          SearchViewModel(singletonCImpl.searchRepositoryProvider.get(), singletonCImpl.liveRepositoryProvider.get(), singletonCImpl.userPreferencesRepositoryProvider.get(), singletonCImpl.vodRepositoryProvider.get(), singletonCImpl.hiddenCategoriesProvider.get(), viewModelCImpl.savedStateHandle)

        // The ConnectionTester argument is assembled for each SettingsViewModel from four client calls on
        // singletonCImpl. It also takes an HttpStreams wrapping the OkHttp client from the
        // singleton provider.
        10 -> // com.elredex.feature.settings.SettingsViewModel
          SettingsViewModel(singletonCImpl.applicationContextModule.context, singletonCImpl.sourceRepositoryProvider.get(), singletonCImpl.sourceSyncRepositoryProvider.get(), singletonCImpl.userPreferencesRepositoryProvider.get(), singletonCImpl.secureStorageProvider.get(), singletonCImpl.sourceSecretsProvider.get(), singletonCImpl.parentalControlProvider.get(), singletonCImpl.hiddenCategoriesProvider.get(), singletonCImpl.providesDatabaseProvider.get(), ConnectionTester(viewModelCImpl.singletonCImpl.xtreamClient(), viewModelCImpl.singletonCImpl.plexClient(), viewModelCImpl.singletonCImpl.mediaBrowserClient(), viewModelCImpl.singletonCImpl.stremioClient(), HttpStreams(viewModelCImpl.singletonCImpl.provideOkHttpClientProvider.get())), singletonCImpl.traktRepositoryProvider.get(), singletonCImpl.syncSchedulerProvider.get(), singletonCImpl.crashReportStoreProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.backupManagerProvider.get(), singletonCImpl.localNetworkPermissionControllerProvider.get())

        // Its only dependency is the picture-in-picture state, which PlayerViewModel (id 8) also
        // receives.
        11 -> // com.elredex.mobile.navigation.ShellViewModel
          ShellViewModel(singletonCImpl.pictureInPictureStateProvider.get())

        // Uses the same user preferences provider as the player, search and settings branches.
        12 -> // com.elredex.feature.settings.update.UpdateViewModel
          UpdateViewModel(singletonCImpl.appUpdaterProvider.get(), singletonCImpl.userPreferencesRepositoryProvider.get())

        // Second and last consumer of savedStateHandle, passed as the final constructor argument.
        13 -> // com.elredex.feature.vod.VodBrowserViewModel
          VodBrowserViewModel(singletonCImpl.vodRepositoryProvider.get(), singletonCImpl.liveRepositoryProvider.get(), singletonCImpl.parentalSessionProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.hiddenCategoriesProvider.get(), singletonCImpl.activeSourceRepositoryProvider.get(), viewModelCImpl.savedStateHandle)

        // Unlike the downloads and browser branches, this one takes neither hidden categories nor
        // the parental session.
        14 -> // com.elredex.feature.vod.VodDetailViewModel
          VodDetailViewModel(singletonCImpl.vodRepositoryProvider.get(), singletonCImpl.sourceContentResolverProvider.get(), singletonCImpl.offlineDownloadManagerProvider.get(), singletonCImpl.liveRepositoryProvider.get(), singletonCImpl.profileRepositoryProvider.get())

        else -> throw AssertionError(id.toInt())
      }
    }
  }
}
