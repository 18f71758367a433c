package com.elredex.core.network.mediabrowser

import com.elredex.core.network.http.ServerUrls

/**
 * URL builders for the Media Browser wire.
 */
object MediaBrowserUrls {

    /**
     * `Items/{itemId}/Images/{imageType}?tag={tag}` — the image URL of an item. Built with
     * [ServerUrls.build]. The access token is not added to the URL.
     */
    fun image(
        session: MediaBrowserSession,
        itemId: String,
        imageType: String,
        tag: String,
    ): String = ServerUrls.build(ServerUrls.normalize(session.serverUrl, emptySet()), "Items", itemId, "Images", imageType)
        .addQueryParameter("tag", tag)
        .build().toString()
}
