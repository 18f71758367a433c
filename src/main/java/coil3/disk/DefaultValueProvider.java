/*
 * Supplies default values lazily: each instance holds a numeric id, and invoke() switches on it,
 * so one Function0 class serves many unrelated defaults. Most ids return a constant, a singleton
 * or a fresh object. Some throw IllegalStateException because no default exists and a value must
 * be provided. A few look up platform methods or window backends by reflection and fall back to
 * null on any failure. Any id without its own case, including negative ones, ends in the default
 * branch, which builds an OkHttp-backed network client.
 */
package coil3.disk;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.StatFs;

import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.glance.CompositionLocalsKt;
import androidx.glance.color.DynamicThemeColorProviders;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavController$$ExternalSyntheticLambda2;
import androidx.navigation.SavedStateViewModel;
import androidx.paging.LoadStates;
import androidx.paging.LoadType;
import androidx.paging.PageEvent$Insert;
import androidx.paging.TransformablePage;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.window.core.ConsumerAdapter;
import androidx.window.core.ExtensionsUtil;
import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.layout.SafeWindowLayoutComponentProvider;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi1;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi2;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi6;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi9;
import androidx.work.ListenableWorker;

import coil3.compose.AsyncImageModelEqualityDelegate$Companion$Default$1;
import coil3.compose.AsyncImagePreviewHandler$Companion$Default$1;
import coil3.network.CacheStrategy;
import coil3.network.UncoordinatedConcurrentRequestStrategy;
import coil3.network.okhttp.internal.CallFactoryNetworkClient;

import java.io.File;
import java.lang.reflect.Method;
import java.util.UUID;

import kotlin.Unit;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.DelayKt;

import okhttp3.OkHttpClient;

import okio.FileSystem;
import okio.JvmSystemFileSystem;
import okio.Path;

/**
 * Nothing is cached between calls, so ids 0, 3, 4, 11, 13, 15, 16, 17 and the default branch build
 * a new object every time invoke() runs.
 */
public final class DefaultValueProvider implements Function0 {
    /**
     * Selects the branch taken in invoke() and is fixed at construction.
     */
    public final byte $r8$classId;

    public DefaultValueProvider(byte b) {
        this.$r8$classId = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj;
        // Shared result for ids 1, 2 and 24, which have nothing to produce.
        Unit unit = Unit.INSTANCE;
        switch (this.$r8$classId) {
            case 0:
                final JvmSystemFileSystem jvmSystemFileSystem = FileSystem.SYSTEM;
                final Path path = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache");
                // Starts at the 10 MB floor, so a failure in the size probe below still yields a
                // usable cache size.
                long maxSize = 10485760L;
                try {
                    File file = path.toFile();
                    // The directory is created before StatFs reads the volume. Its result is
                    // ignored, so an existing directory works too. Any exception in this block
                    // keeps the 10 MB value.
                    file.mkdir();
                    StatFs statFs = new StatFs(file.getAbsolutePath());
                    // 2% of the volume, clamped between 10 MB and 250 MB
                    maxSize = RangesKt.coerceIn((long) (0.02d * (statFs.getBlockSizeLong() * statFs.getBlockCountLong())), 10485760L, 262144000L);
                } catch (Exception unused) {
                }
                return new RealDiskCache(maxSize, jvmSystemFileSystem, path);
            case 1:
            case 2:
                return unit;
            case 3:
                // Ids 3 and 4 each return a new random UUID per call, so repeated reads never
                // share a key.
                return UUID.randomUUID();
            case 4:
                return UUID.randomUUID();
            case 5:
                return "DEFAULT_TEST_TAG";
            case 6:
                // Ids 6, 7, 9, 14, 19 and 23 have no usable default and throw, so reading them
                // without a provided value fails at once.
                throw new IllegalStateException("No default size");
            case 7:
                throw new IllegalStateException("No default context");
            case 8:
                // Id 8 defaults to null instead of throwing.
                return null;
            case 9:
                throw new IllegalStateException("No default glance id");
            case 10:
                // Touches CompositionLocalsKt so that its statics are initialized
                StaticProvidableCompositionLocal localSize = CompositionLocalsKt.LocalSize;
                return DynamicThemeColorProviders.INSTANCE;
            case 11:
                return new Bundle();
            case 12:
                // Monotonic nanosecond timestamp, suited to measuring elapsed time but not to use
                // as wall-clock time.
                return Long.valueOf(System.nanoTime());
            case 13:
                // A new Job on every call, so callers never share one.
                return DelayKt.Job$default();
            case 14:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 15:
                return new SavedStateViewModelFactory();
            case 16:
                ViewModelStore viewModelStore = new ViewModelStore((byte) 3);
                // Registers an initializer keyed by the Kotlin class of SavedStateViewModel and
                // returns whatever build() produces from it.
                viewModelStore.addInitializer(Reflection.getOrCreateKotlinClass(SavedStateViewModel.class), new NavController$$ExternalSyntheticLambda2((byte) 29));
                return viewModelStore.build();
            case 17:
                // An empty refresh event: one page with offset 0 and no items, zero placeholders
                // before and after, idle source load states and no mediator states.
                return new PageEvent$Insert(LoadType.REFRESH, CollectionsKt__IterablesKt.listOf(new TransformablePage(0, EmptyList.INSTANCE)), 0, 0, LoadStates.IDLE, null);
            case 18:
                return Boolean.TRUE;
            case 19:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 20:
                try {
                    // Looks up the parameterless getThreadSession method and makes it accessible.
                    // Any failure, including the method being absent, returns null instead of
                    // throwing.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable unused2) {
                    return null;
                }
            case 21:
                try {
                    // Takes the getThreadSession method held by FrameworkSQLiteDatabase's delegate
                    // and looks up the four-argument beginTransaction on the class it returns. A
                    // null method, a null return type or a reflection error all lead to the null
                    // at the end.
                    Method m = (Method) FrameworkSQLiteDatabase.getThreadSessionMethod$delegate.getValue();
                    if (m != null) {
                        Class<?> returnType = m.getReturnType();
                        if (returnType != null) {
                            return returnType.getDeclaredMethod("beginTransaction", int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class);
                        }
                    }
                } catch (Throwable unused3) {
                }
                return null;
            case 22:
                try {
                    ClassLoader classLoader = WindowInfoTracker.class.getClassLoader();
                    // Without a class loader there is no provider, and the result is null.
                    SafeWindowLayoutComponentProvider safeWindowLayoutComponentProvider = classLoader != null ? new SafeWindowLayoutComponentProvider(classLoader, new ConsumerAdapter(classLoader, (byte) 0)) : null;
                    if (safeWindowLayoutComponentProvider != null) {
                        WindowLayoutComponent windowLayoutComponent = safeWindowLayoutComponentProvider.getWindowLayoutComponent();
                        if (windowLayoutComponent == null) {
                            // A missing layout component also yields null.
                            return null;
                        }
                        ConsumerAdapter consumerAdapter = new ConsumerAdapter(classLoader, (byte) 0);
                        int safeVendorApiLevel = ExtensionsUtil.getSafeVendorApiLevel();
                        // The highest matching level wins: 9 or above uses Api9, 6 to 8 uses Api6,
                        // 2 to 5 uses Api2, exactly 1 uses Api1, and 0 or any negative level uses
                        // Api0. For example, level 7 picks ExtensionWindowBackendApi6.
                        obj = safeVendorApiLevel >= 9 ? new ExtensionWindowBackendApi9(windowLayoutComponent, consumerAdapter) : safeVendorApiLevel >= 6 ? new ExtensionWindowBackendApi6(windowLayoutComponent, consumerAdapter) : safeVendorApiLevel >= 2 ? new ExtensionWindowBackendApi2(windowLayoutComponent, consumerAdapter) : safeVendorApiLevel == 1 ? new ExtensionWindowBackendApi1(windowLayoutComponent, consumerAdapter) : new ExtensionWindowBackendApi0();
                    } else {
                        obj = null;
                    }
                    return obj;
                } catch (Throwable unused4) {
                    // Any failure while probing the extensions yields null instead of propagating.
                    return null;
                }
            case 23:
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
            case 24:
                return unit;
            case 25:
                return AsyncImageModelEqualityDelegate$Companion$Default$1.Default;
            case 26:
                return AsyncImagePreviewHandler$Companion$Default$1.INSTANCE;
            case 27:
                return CacheStrategy.DEFAULT;
            case 28:
                return UncoordinatedConcurrentRequestStrategy.UNCOORDINATED;
            default:
                // Reached by id 29 and by every other unlisted id. Each call creates a new
                // OkHttpClient.
                return new CallFactoryNetworkClient(new OkHttpClient());
        }
    }

    public DefaultValueProvider(ListenableWorker worker, byte b) {
        this.$r8$classId = b;
    }
}
