package androidx.navigation.internal

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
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
import androidx.media3.session.`MediaNotificationManager$$ExternalSyntheticLambda7`
import androidx.navigation.`NavGraphNavigator$$ExternalSyntheticLambda0`
import androidx.tracing.Trace
import androidx.work.impl.`Processor$$ExternalSyntheticLambda1`
import androidx.work.impl.`Processor$$ExternalSyntheticLambda2`
import coil3.ImageLoader
import coil3.svg.internal.AndroidSvg
import com.elredex.core.player.recording.CountingOutputStream
import com.elredex.core.player.recording.RecordedContainer
import com.elredex.core.player.recording.RecordingRequest
import com.elredex.core.player.recording.RecordingSampleWriter
import com.elredex.core.player.recording.RtspRecorder
import com.elredex.core.player.recording.UnsupportedRecordingException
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
import dev.chrisbanes.haze.`HazeEffectNode$$ExternalSyntheticLambda8`
import java.io.BufferedOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda1`

public class NavContext() : EmojiCompat.MetadataRepoLoader, MediaCodecAdapter.Factory {
    
    public companion object {
        /**
         * Returns the renderer capabilities for image formats the platform can decode.
         */
        @JvmStatic
        public fun supportsFormat(format: Format): Int {
            val sampleMimeType = format.sampleMimeType
            if (sampleMimeType == null || !MimeTypes.isImage(sampleMimeType)) {
                // A missing or non-image MIME type gets all-zero capabilities.
                return BaseRenderer.create(0, 0, 0, 0)
            }
            var isSupportedByFramework = false
            when (format.sampleMimeType) {
                "image/avif" -> {
                    // AVIF counts as framework-decodable only from API 34.
                    isSupportedByFramework = Build.VERSION.SDK_INT >= 34
                }
                "image/heic", "image/heif" -> {
                    isSupportedByFramework = true
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> {
                    isSupportedByFramework = true
                }
            }
            return if (isSupportedByFramework) {
                BaseRenderer.create(4, 0, 0, 0)
            } else {
                // Image types outside the list get a different nonzero value than the listed ones,
                // which keeps them apart from non-image formats.
                BaseRenderer.create(1, 0, 0, 0)
            }
        }
    }

    @JvmField
    public var context: Context? = null

    override fun load(listener: Trace) {
        val threadFactory = `Util$$ExternalSyntheticLambda5`("EmojiCompatInitializer", 1.toByte())
        // The pool has no core threads and at most one worker, with a 15 s idle timeout and an
        // unbounded queue, so tasks run one at a time and the thread exits when idle.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(`Processor$$ExternalSyntheticLambda1`(this, listener, executor, 2.toByte()))
    }

    public constructor(context: Context?, flag: Boolean) : this() {
        this.context = context
    }
    
    /**
     * Creates and returns the `TransportRuntimeComponent`.
     * 
     * @throws IllegalStateException if [context] is not set.
     */
    public fun build(): DaggerTransportRuntimeComponent {
        // Nothing is built unless a context was given.
        val context = this.context ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val daggerTransportRuntimeComponent = DaggerTransportRuntimeComponent()
        // DoubleCheck.provider wraps the factory so its instance is created once and then reused.
        daggerTransportRuntimeComponent.executorProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory.InstanceHolder.INSTANCE)
        val instanceFactory = InstanceFactory(context)
        daggerTransportRuntimeComponent.setApplicationContextProvider = instanceFactory
        val creationContextFactory_Factory = CreationContextFactory_Factory(instanceFactory, 0.toByte())
        daggerTransportRuntimeComponent.metadataBackendRegistryProvider = DoubleCheck.provider(
            MetadataBackendRegistry_Factory(instanceFactory, creationContextFactory_Factory, 0.toByte()),
        )
        val provider = daggerTransportRuntimeComponent.setApplicationContextProvider
        val creationContextFactory_Factory2 = CreationContextFactory_Factory(provider, 2.toByte())
        val creationContextFactory_Factory3 = CreationContextFactory_Factory(provider, 1.toByte())
        val provider2 = DoubleCheck.provider(
            MetadataBackendRegistry_Factory(creationContextFactory_Factory2, creationContextFactory_Factory3, 1.toByte()),
        )
        daggerTransportRuntimeComponent.sQLiteEventStoreProvider = provider2
        val executionModule_ExecutorFactory = ExecutionModule_ExecutorFactory(1.toByte())
        val provider3 = daggerTransportRuntimeComponent.setApplicationContextProvider
        val transportRuntime_Factory = TransportRuntime_Factory(provider3, provider2, executionModule_ExecutorFactory, 1.toByte())
        val provider4 = daggerTransportRuntimeComponent.executorProvider
        val provider5 = daggerTransportRuntimeComponent.metadataBackendRegistryProvider
        val defaultScheduler_Factory = DefaultScheduler_Factory(provider4, provider5, transportRuntime_Factory, provider2, provider2)
        val uploader_Factory = Uploader_Factory(provider3, provider5, provider2, transportRuntime_Factory, provider4, provider2, provider2)
        val workInitializer_Factory = WorkInitializer_Factory(provider4, provider2, transportRuntime_Factory, provider2)
        daggerTransportRuntimeComponent.transportRuntimeProvider = DoubleCheck.provider(
            TransportRuntime_Factory(defaultScheduler_Factory, uploader_Factory, workInitializer_Factory, 0.toByte()),
        )
        return daggerTransportRuntimeComponent
    }

    override fun createAdapter(builder: ImageLoader.Builder): MediaCodecAdapter {
        // A null context is treated as a device without the tv_screen feature.
        val context = this.context
        // Below API 31 the asynchronous adapter is only used on Amazon TV devices
        return if (Build.VERSION.SDK_INT < 31 &&
            (context == null || !context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen"))
        ) {
            HlsManifest(14.toByte()).createAdapter(builder)
        } else {
            val trackType = MimeTypes.getTrackType((builder.memoryCacheLazy as Format).sampleMimeType)
            Log.i("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + Util.getTrackTypeString(trackType))
            zzr().apply {
                zza = `AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0`(trackType, 0.toByte())
                zzb = `AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0`(trackType, 1.toByte())
                zzc = true
                zzc = true
            }.createAdapter(builder)
        }
    }

    /**
     * Records the RTSP stream of [request] into [output] until its end time, cancellation or the end of the stream.
     */
    public suspend fun record(
        request: RecordingRequest,
        output: BufferedOutputStream,
        nowMs: () -> Number,
        onContainerStarted: `NavGraphNavigator$$ExternalSyntheticLambda0`,
        onBytesWritten: `HazeEffectNode$$ExternalSyntheticLambda8`,
    ): Unit? {
        onContainerStarted(RecordedContainer.MP4)
        // The session runs on its own looper thread, so its callbacks never run on the coroutine's
        // thread.
        val thread = HandlerThread("rtsp-record").apply { start() }
        val handler = Handler(thread.looper)
        val writer = RecordingSampleWriter(AndroidSvg(CountingOutputStream(output, onBytesWritten)))
        val session = RtspRecorder.Session(handler, writer)
        val waitStartedMs = nowMs().toLong()
        try {
            val startLatch = CountDownLatch(1)
            handler.post(`MediaNotificationManager$$ExternalSyntheticLambda7`(false, request, this, session, thread.looper, startLatch))
            // The await result is ignored: after a 10 s timeout the loop still runs, and the 30 s
            // no-data check below catches a session that never starts.
            startLatch.await(10L, TimeUnit.SECONDS)
            var restarted = false
            // The loop ends at endAtMs, on cancellation, or when the session reports the stream
            // ended.
            while (coroutineContext.isActive && nowMs().toLong() < request.endAtMs) {
                val failure = session.failure.get()
                if (failure != null) {
                    // A failure before any data arrived gets a single restart of the session
                    if (!restarted && !synchronized(writer) { writer.started } && failure !is UnsupportedRecordingException) {
                        restarted = true
                        // The old failure is cleared first, because `restarted` is now true and
                        // any failure still present on the next poll would be thrown at once.
                        session.failure.set(null)
                        val stopLatch = CountDownLatch(1)
                        // post() returns false when the looper is no longer taking messages; then
                        // nothing would count the latch down, so the 10 s wait is skipped.
                        if (session.handler.post(`Processor$$ExternalSyntheticLambda2`(session, stopLatch, 17.toByte()))) {
                            stopLatch.await(10L, TimeUnit.SECONDS)
                        }
                        val restartLatch = CountDownLatch(1)
                        session.handler.post(`MediaNotificationManager$$ExternalSyntheticLambda7`(true, request, this, session, thread.looper, restartLatch))
                        restartLatch.await(10L, TimeUnit.SECONDS)
                    } else {
                        throw (failure as? IOException) ?: IOException(failure.message ?: "RTSP-Fehler", failure)
                    }
                }
                if (session.ended.get()) break
                val started = synchronized(writer) { writer.started }
                // The window is measured from before the first start, so any restart time counts
                // against it. Example: waitStartedMs = 1_000 with no sample by nowMs = 31_001
                // gives a difference of 30_001 and throws.
                if (!started && nowMs().toLong() - waitStartedMs > 30_000) {
                    throw IOException("Keine RTSP-Daten empfangen")
                }
                // Polling every 250 ms means the end time, cancellation and session end are
                // noticed up to about a quarter second late.
                delay(250)
            }
        } catch (t: Throwable) {
            // NonCancellable lets the cleanup suspend and finish even when the failure is the
            // coroutine's own cancellation.
            withContext(NonCancellable) {
                session.shutdown()
                thread.quitSafely()
                writer.close()
            }
            // The original throwable is rethrown unchanged, so cancellation still reaches the
            // caller as cancellation.
            throw t
        }
        // This is the same cleanup as the failure path: stop the session, let the looper drain and
        // quit, then close the writer.
        withContext(NonCancellable) {
            session.shutdown()
            thread.quitSafely()
            writer.close()
        }
        // `started` is read under the writer's lock, as in the loop, because the session updates
        // it from the handler thread.
        val wrote = synchronized(writer) { writer.started }
        // Success requires at least one written sample; reaching the end time with no data reports
        // the error and returns null instead.
        if (wrote) {
            return Unit
        }
        `_UtilJvmKt$$ExternalSyntheticLambda1`.`m$2`("Keine RTSP-Daten empfangen")
        return null
    }

}
