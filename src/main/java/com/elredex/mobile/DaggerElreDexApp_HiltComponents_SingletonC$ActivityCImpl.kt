package com.elredex.mobile

import com.google.common.collect.Maps
import com.google.common.collect.RegularImmutableMap

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap

import okhttp3.internal.http.StatusLine

/**
 * Activity-level component; it reaches singleton and retained bindings only through the two parent
 * components passed in.
 */
public class `DaggerElreDexApp_HiltComponents_SingletonC$ActivityCImpl`(
  @JvmField
  public val singletonCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`,
  @JvmField
  public val activityRetainedCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
) : MainActivity_GeneratedInjector,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    GeneratedComponent {
  // Keys of all view models the activity can create, looked up by class name.
  public val viewModelKeys: LazyClassKeyMap<Boolean>
    get() {
      // The getter rebuilds the map on every read. The expected size must match the puts below, 15
      // view model names, so a new view model needs both a put and a larger count.
      Maps.checkNonnegative("expectedSize", 15)
      val builder = StatusLine(15)
      // Every value is true; the map only records which view models exist.
      val present: Boolean = true
      builder.put("com.elredex.feature.livetv.editor.CategoryEditorViewModel", present)
      builder.put("com.elredex.feature.vod.DownloadsViewModel", present)
      builder.put("com.elredex.feature.livetv.epg.EpgViewModel", present)
      builder.put("com.elredex.feature.home.HomeViewModel", present)
      builder.put("com.elredex.feature.livetv.LiveTvViewModel", present)
      builder.put("com.elredex.feature.playerui.MiniPlayerViewModel", present)
      builder.put("com.elredex.feature.playerui.multiview.MultiViewViewModel", present)
      builder.put("com.elredex.mobile.onboarding.OnboardingViewModel", present)
      builder.put("com.elredex.feature.playerui.PlayerViewModel", present)
      builder.put("com.elredex.feature.search.SearchViewModel", present)
      builder.put("com.elredex.feature.settings.SettingsViewModel", present)
      builder.put("com.elredex.mobile.navigation.ShellViewModel", present)
      builder.put("com.elredex.feature.settings.update.UpdateViewModel", present)
      builder.put("com.elredex.feature.vod.VodBrowserViewModel", present)
      builder.put("com.elredex.feature.vod.VodDetailViewModel", present)
      val map: RegularImmutableMap<String, Boolean> = builder.build(true)
      // Keys stay strings, so lookup by class compares names and no view model class is referenced
      // here.
      return LazyClassKeyMap(map)
    }
}
