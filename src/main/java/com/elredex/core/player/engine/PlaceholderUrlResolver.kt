package com.elredex.core.player.engine

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import com.elredex.core.common.url.SourceUrls
import com.elredex.core.model.ContentResolver
import java.io.IOException
import kotlinx.coroutines.runBlocking

/**
 * Turns a source placeholder URL (`c0re://source/...`) into the stream URL right before it is
 * opened, so stored items never carry the source's credentials. Other URLs pass unchanged.
 */
class PlaceholderUrlResolver(private val contentResolver: ContentResolver) : ResolvingDataSource.Resolver {
    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val url = dataSpec.uri.toString()
        if (!SourceUrls.isPlaceholder(url)) return dataSpec
        // Runs on the loader thread, which may block.
        val resolved = runBlocking { contentResolver.resolveUrl(url) }
            ?: throw IOException("Quelle nicht auflösbar")
        return dataSpec.withUri(Uri.parse(resolved))
    }
}
