/*
 * Acts as the activity-level injection component: it keeps the singleton and activity-retained
 * components it was created with and passes both to every view-model component builder it makes.
 * Hilt's default view-model factory obtains getHiltInternalFactoryFactory(), which pairs the
 * view-model name map from getViewModelKeys() with such a builder. Nothing is cached here; each of
 * the three methods builds its result anew on every call.
 */
package com.elredex.mobile

import com.google.common.collect.ImmutableMap

import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap

public class `DaggerElreDexApp_HiltComponents_SingletonC$ActivityCImpl`(
  @JvmField
  public val singletonCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`,
  @JvmField
  public val activityRetainedCImpl: `DaggerElreDexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
) : MainActivity_GeneratedInjector,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    ActivityComponent,
    GeneratedComponent {
  // Keys of all view models the activity can create, looked up by class name.
  override fun getViewModelKeys(): Map<Class<*>, Boolean> {
      // The getter rebuilds the map on every read. The expected size is the number of puts below,
      // 15 view model names.
      val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(15)
      // All 15 entries share this one value.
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
      // buildOrThrow throws IllegalArgumentException if a name was put twice, so a duplicated line
      // above fails each time this method runs.
      val map: ImmutableMap<String, Boolean> = builder.buildOrThrow()
      // Wraps the name-keyed map so it can be queried with a Class, matched by the class's name; a
      // view model moved to another package without updating its string here is not found.
      return LazyClassKeyMap.of(map)
    }

  /**
   * Gets a freshly built key map and a new builder bound to the same two parent components.
   */
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
      DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          DaggerElreDexApp_HiltComponents_SingletonC.ViewModelCBuilder(singletonCImpl, activityRetainedCImpl))

  override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
      DaggerElreDexApp_HiltComponents_SingletonC.ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)
}
