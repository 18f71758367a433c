/*
 * Supplies an image-format capability check, a background loader for emoji metadata, the wiring of
 * a transport runtime component, and a choice of MediaCodec adapter. The nullable context field,
 * set by the two-argument constructor or assigned directly, is the shared state. build requires it
 * and throws when it is missing, while createAdapter accepts null and then, below API 31, uses the
 * adapter from HlsManifest. supportsFormat is static and reads only the format's MIME type and the
 * SDK level.
 */
package androidx.navigation.internal

import android.content.Context
import android.os.Build
import androidx.emoji2.text.EmojiCompat
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.media3.common.util.`Util$$ExternalSyntheticLambda5`
import androidx.media3.exoplayer.BaseRenderer
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.mediacodec.`AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0`
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.tracing.Trace
import androidx.work.impl.`Processor$$ExternalSyntheticLambda1`
import coil3.ImageLoader
import com.google.android.datatransport.runtime.DaggerTransportRuntimeComponent
import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory
import com.google.android.datatransport.runtime.TransportRuntime_Factory
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory
import com.google.android.gms.tasks.zzr
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Implements EmojiCompat.MetadataRepoLoader through load and MediaCodecAdapter.Factory through
 * createAdapter; the no-argument constructor leaves context null.
 */
public class NavContext() : EmojiCompat.MetadataRepoLoader, MediaCodecAdapter.Factory {
    
    public companion object {
        /**
         * Returns the renderer capabilities for image formats the platform can decode.
         */
        @JvmStatic
        public fun supportsFormat(format: Format): Int {
            val sampleMimeType = format.sampleMimeType
            // A null MIME type or a non-image type returns create(0, 0, 0, 0) at once, so the when
            // below only ever sees image types.
            if (sampleMimeType == null || !MimeTypes.isImage(sampleMimeType)) {
                return BaseRenderer.create(0, 0, 0, 0)
            }
            var isSupportedByFramework = false
            when (format.sampleMimeType) {
                "image/avif" -> {
                    // AVIF counts as supported only from SDK 34: on SDK 33 it ends with create(1,
                    // 0, 0, 0), on SDK 34 with create(4, 0, 0, 0).
                    isSupportedByFramework = Build.VERSION.SDK_INT >= 34
                }
                "image/heic", "image/heif" -> {
                    isSupportedByFramework = true
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> {
                    isSupportedByFramework = true
                }
            }
            // Any image type not listed above, for example image/gif, leaves the flag false and
            // gets create(1, 0, 0, 0).
            return if (isSupportedByFramework) {
                BaseRenderer.create(4, 0, 0, 0)
            } else {
                BaseRenderer.create(1, 0, 0, 0)
            }
        }
    }

    @JvmField
    public var context: Context? = null

    override fun load(listener: Trace) {
        val threadFactory = `Util$$ExternalSyntheticLambda5`("EmojiCompatInitializer", 1.toByte())
        // A core size of 0, a maximum of 1 and an unbounded deque mean at most one worker thread
        // runs; later tasks wait in the queue instead of starting more threads.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory)
        // Lets the idle worker exit after 15 seconds, so the executor keeps no thread alive once
        // its queue is empty.
        executor.allowCoreThreadTimeOut(true)
        // The executor itself is passed to the task together with this loader and the listener, so
        // the task holds a reference to the pool it runs on.
        executor.execute(`Processor$$ExternalSyntheticLambda1`(this, listener, executor, 2.toByte()))
    }

    public constructor(context: Context?, flag: Boolean) : this() {
        // Stores the context that build needs and that createAdapter checks for a system feature.
        this.context = context
    }
    
    /**
     * Creates and returns the `TransportRuntimeComponent`.
     * 
     * @throws IllegalStateException if [context] is not set.
     */
    public fun build(): DaggerTransportRuntimeComponent {
        // Fails before any component is allocated; the message names android.content.Context.
        val context = this.context ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val daggerTransportRuntimeComponent = DaggerTransportRuntimeComponent()
        // DoubleCheck.provider wraps a factory so it creates its instance once and returns that
        // same instance on every later call.
        daggerTransportRuntimeComponent.executorProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory.InstanceHolder.INSTANCE)
        val instanceFactory = InstanceFactory(context)
        daggerTransportRuntimeComponent.setApplicationContextProvider = instanceFactory
        val creationContextFactory_Factory = CreationContextFactory_Factory(instanceFactory, 0.toByte())
        daggerTransportRuntimeComponent.metadataBackendRegistryProvider = DoubleCheck.provider(
            MetadataBackendRegistry_Factory(instanceFactory, creationContextFactory_Factory, 0.toByte()),
        )
        // Read back from the component, so the application-context provider must be assigned above
        // first. The same holds for the executor and metadata-registry providers read further
        // down.
        val provider = daggerTransportRuntimeComponent.setApplicationContextProvider
        val creationContextFactory_Factory2 = CreationContextFactory_Factory(provider, 2.toByte())
        val creationContextFactory_Factory3 = CreationContextFactory_Factory(provider, 1.toByte())
        val provider2 = DoubleCheck.provider(
            MetadataBackendRegistry_Factory(creationContextFactory_Factory2, creationContextFactory_Factory3, 1.toByte()),
        )
        // This one cached provider is passed several times into the scheduler, uploader and
        // work-initializer factories, so they all share a single instance.
        daggerTransportRuntimeComponent.sQLiteEventStoreProvider = provider2
        val executionModule_ExecutorFactory = ExecutionModule_ExecutorFactory(1.toByte())
        val provider3 = daggerTransportRuntimeComponent.setApplicationContextProvider
        val transportRuntime_Factory = TransportRuntime_Factory(provider3, provider2, executionModule_ExecutorFactory, 1.toByte())
        val provider4 = daggerTransportRuntimeComponent.executorProvider
        val provider5 = daggerTransportRuntimeComponent.metadataBackendRegistryProvider
        val defaultScheduler_Factory = DefaultScheduler_Factory(provider4, provider5, transportRuntime_Factory, provider2, provider2)
        val uploader_Factory = Uploader_Factory(provider3, provider5, provider2, transportRuntime_Factory, provider4, provider2, provider2)
        val workInitializer_Factory = WorkInitializer_Factory(provider4, provider2, transportRuntime_Factory, provider2)
        // Only this outer provider is wrapped in DoubleCheck; the scheduler, uploader and
        // work-initializer factories inside it are passed unwrapped.
        daggerTransportRuntimeComponent.transportRuntimeProvider = DoubleCheck.provider(
            TransportRuntime_Factory(defaultScheduler_Factory, uploader_Factory, workInitializer_Factory, 0.toByte()),
        )
        return daggerTransportRuntimeComponent
    }

    override fun createAdapter(builder: ImageLoader.Builder): MediaCodecAdapter {
        val context = this.context
        // Below API 31 the asynchronous adapter is only used on Amazon TV devices
        return if (Build.VERSION.SDK_INT < 31 &&
            (context == null || !context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen"))
        ) {
            // Reached when the SDK is below 31 and the context is null or lacks the feature. For
            // example, SDK 30 with a null context lands here, while SDK 31 skips this branch
            // whatever the context.
            HlsManifest(14.toByte()).createAdapter(builder)
        } else {
            // The cast throws ClassCastException if memoryCacheLazy does not hold a Format. The
            // resulting track type is used in the log line and by both lambdas below.
            val trackType = MimeTypes.getTrackType((builder.memoryCacheLazy as Format).sampleMimeType)
            Log.i("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + Util.getTrackTypeString(trackType))
            // Both lambdas receive the same track type and differ only in their second argument.
            zzr().apply {
                zza = `AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0`(trackType, 0.toByte())
                zzb = `AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0`(trackType, 1.toByte())
                zzc = true
                zzc = true
            }.createAdapter(builder)
        }
    }

}
