package com.elredex.mobile.link

/** A screen an `elredex://` link opens: a channel's player, a title's detail page, a search or Live TV. */
sealed interface DeepLink {
    data class Channel(val id: Long) : DeepLink
    data class Vod(val id: Long) : DeepLink
    data class Search(val query: String) : DeepLink
    data object LiveTv : DeepLink
}
