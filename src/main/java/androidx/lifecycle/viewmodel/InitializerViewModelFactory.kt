/*
 * Creates ViewModels for a ViewModelProvider in one of three ways chosen by classId. It can find a
 * matching initializer in an array, build a Hilt view model component and take the provider
 * registered under the requested class name, or build an activity-retained component from an
 * activity's application. What initializers must hold depends entirely on classId, so the two
 * constructor arguments have to be passed as a matching pair; a mismatch throws ClassCastException
 * when create runs. In the Hilt path, a retained lifecycle is tied to the new ViewModel so that it
 * is cleared when the ViewModel is.
 */
package androidx.lifecycle.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelKt
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.internal.ViewModelImpl
import androidx.media3.common.FlagSet
import coil3.svg.internal.AndroidSvg
import com.elredex.mobile.DaggerElreDexApp_HiltComponents_SingletonC
import com.elredex.mobile.MainActivity
import com.google.common.collect.Maps
import com.google.common.collect.RegularImmutableMap
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager
import java.io.Closeable
import javax.inject.Provider
import kotlin.text.CharsKt
import kotlin.text.RegexKt
import okhttp3.internal.http.StatusLine

/**
 * Factory used by [ViewModelProvider] to create ViewModels. What [initializers] holds and how the
 * ViewModel is created depends on [classId]:
 * - 0: an array of [ViewModelInitializer]s searched by the requested class,
 * - 1: the singleton and activity-retained components used to build a Hilt view model component,
 * - otherwise: the [MainActivity] whose application provides the activity-retained component.
 */
public class InitializerViewModelFactory(
    @JvmField public val initializers: Any,
    @JvmField public val classId: Byte,
) : ViewModelProvider.Factory {
    /**
     * Creates a new instance of the given [ViewModel] class.
     *
     * @param modelClass a `Class` whose instance is requested
     * @param extras an instance of [MutableCreationExtras] with additional information about the
     *   creation of the ViewModel.
     * - @return A newly created ViewModel.
     */
    override fun create(modelClass: Class<*>, extras: MutableCreationExtras): ViewModel {
        // Any classId other than 0 or 1, including negative byte values, falls through to the else
        // branch.
        when (classId.toInt()) {
            0 -> {
                // Initializers are matched by KClass equality, so a subclass of a registered class
                // finds no match; when a class is listed more than once, the first matching entry
                // in the array wins.
                val instance = modelClass.kotlin
                @Suppress("UNCHECKED_CAST")
                return (initializers as Array<ViewModelInitializer<*>>).copyOf()
                    .find { it.clazz == instance }
                    ?.initializer
                    ?.invoke(extras) as ViewModel?
                    ?: error("No initializer set for given class ${instance.qualifiedName}")
            }
            1 -> {
                // A fresh retained lifecycle is made on every create call, and it is cleared only
                // through the closeable registered further down.
                val lifecycle = RetainedLifecycleImpl()
                // In this branch initializers must hold the singleton component in svg and the
                // activity-retained component in renderOptions; any other types throw
                // ClassCastException at the casts below.
                val components = initializers as AndroidSvg
                // The saved-state handle is derived from these creation extras and passed into the
                // new view model component.
                val handle: SavedStateHandle = ViewModelKt.createSavedStateHandle(extras)
                val viewModelComponent = DaggerElreDexApp_HiltComponents_SingletonC.ViewModelCImpl(
                    components.svg as DaggerElreDexApp_HiltComponents_SingletonC.SingletonCImpl,
                    components.renderOptions as DaggerElreDexApp_HiltComponents_SingletonC.ActivityRetainedCImpl,
                    handle,
                )
                // The entry point is cast back to the component's own implementation type, so its
                // per-class provider fields can be read directly.
                val entryPoint = CharsKt.get(
                    viewModelComponent,
                    HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java,
                ) as DaggerElreDexApp_HiltComponents_SingletonC.ViewModelCImpl
                // Fifteen is both the size checked here and the capacity passed below, and it
                // matches the fifteen entries put after it.
                Maps.checkNonnegative("expectedSize", 15)
                val line = StatusLine(15)
                // Keys are fully qualified class names, and the lookup below uses modelClass.name,
                // so a ViewModel class missing from this list yields a null provider.
                line.put("com.elredex.feature.livetv.editor.CategoryEditorViewModel",
                    entryPoint.categoryEditorViewModelProvider)
                line.put("com.elredex.feature.vod.DownloadsViewModel", entryPoint.downloadsViewModelProvider)
                line.put("com.elredex.feature.livetv.epg.EpgViewModel", entryPoint.epgViewModelProvider)
                line.put("com.elredex.feature.home.HomeViewModel", entryPoint.homeViewModelProvider)
                line.put("com.elredex.feature.livetv.LiveTvViewModel", entryPoint.liveTvViewModelProvider)
                line.put("com.elredex.feature.playerui.MiniPlayerViewModel", entryPoint.miniPlayerViewModelProvider)
                line.put("com.elredex.feature.playerui.multiview.MultiViewViewModel",
                    entryPoint.multiViewViewModelProvider)
                line.put("com.elredex.mobile.onboarding.OnboardingViewModel", entryPoint.onboardingViewModelProvider)
                line.put("com.elredex.feature.playerui.PlayerViewModel", entryPoint.playerViewModelProvider)
                line.put("com.elredex.feature.search.SearchViewModel", entryPoint.searchViewModelProvider)
                line.put("com.elredex.feature.settings.SettingsViewModel", entryPoint.settingsViewModelProvider)
                line.put("com.elredex.mobile.navigation.ShellViewModel", entryPoint.shellViewModelProvider)
                line.put("com.elredex.feature.settings.update.UpdateViewModel", entryPoint.updateViewModelProvider)
                line.put("com.elredex.feature.vod.VodBrowserViewModel", entryPoint.vodBrowserViewModelProvider)
                line.put("com.elredex.feature.vod.VodDetailViewModel", entryPoint.vodDetailViewModelProvider)
                // Only the provider is fetched here; no ViewModel is built until a branch below
                // calls get on it.
                val provider = line.build(true).get(modelClass.name) as Provider<*>?
                @Suppress("UNCHECKED_CAST")
                val creationCallback =
                    extras.extras.get(HiltViewModelFactory.CREATION_CALLBACK_KEY) as ((Any?) -> Any?)?
                CharsKt.get(
                    viewModelComponent,
                    HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java,
                ) as HiltViewModelFactory.ViewModelFactoriesEntryPoint
                // No assisted factories are bound, so the assisted map is empty.
                val assistedFactory = RegularImmutableMap.EMPTY.get(modelClass)
                val model: ViewModel
                // For example, asking for HomeViewModel with no creation callback in extras finds
                // its provider and calls get, while the same request made with a callback throws
                // IllegalStateException, because no assisted factory was found.
                if (assistedFactory == null) {
                    if (creationCallback != null) {
                        throw IllegalStateException("Found creation callback but class " + modelClass.name +
                            " does not have an assisted factory specified in @HiltViewModel.")
                    }
                    if (provider == null) {
                        throw IllegalStateException("Expected the @HiltViewModel-annotated class " + modelClass.name +
                            " to be available in the multi-binding of @HiltViewModelMap but none was found.")
                    }
                    // The provider builds a new instance on this call, and the cast throws if the
                    // bound object is not a ViewModel.
                    model = provider.get() as ViewModel
                } else {
                    if (provider != null) {
                        throw AssertionError("Found the @HiltViewModel-annotated class " + modelClass.name +
                            " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.")
                    }
                    if (creationCallback == null) {
                        throw IllegalStateException("Found @HiltViewModel-annotated class " + modelClass.name +
                            " using @AssistedInject but no creation callback was provided in CreationExtras.")
                    }
                    model = creationCallback.invoke(assistedFactory) as ViewModel
                }
                // Clear the retained lifecycle together with the ViewModel.
                val closeable = Closeable { lifecycle.dispatchOnCleared() }
                // If the ViewModel is already cleared, the closeable is closed at once so the
                // retained lifecycle does not stay uncleared. Otherwise it is added under the
                // ViewModel's lock, so the add cannot interleave with clearing, which closes the
                // registered closeables.
                val impl: ViewModelImpl = model.impl
                if (impl.isCleared) {
                    ViewModelImpl.closeWithRuntimeException(closeable)
                } else {
                    synchronized(impl.lock) {
                        impl.closeables.add(closeable)
                    }
                }
                return model
            }
            else -> {
                // The builder wraps the creation extras and is handed to the returned ViewModel
                // together with the new activity-retained component.
                val builder = FlagSet.Builder(extras)
                // Here initializers must be a MainActivity. The entry point is resolved from its
                // application, and the singleton component reached from it becomes the parent of a
                // new activity-retained component built on each create call.
                val singletonComponent = (RegexKt.fromApplication(
                    initializers as MainActivity,
                    ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint::class.java,
                ) as DaggerElreDexApp_HiltComponents_SingletonC.SingletonCImpl).singletonCImpl
                val retainedComponent = DaggerElreDexApp_HiltComponents_SingletonC.ActivityRetainedCImpl(singletonComponent)
                return ActivityRetainedComponentManager.ActivityRetainedComponentViewModel(retainedComponent, builder)
            }
        }
    }
}
