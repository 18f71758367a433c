/*
 * Holds one programme entry: channel id, start and end times, title and optional texts, categories
 * and live or premiere flags, as an XmltvItem.
 */
package com.elredex.core.parsers.xmltv

/**
 * The categories list is a mutable ArrayList, so holders can change it after construction.
 */
data class XmltvProgramme(
    val channelId: String,
    val startMs: Long,
    val endMs: Long,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val categories: ArrayList<String>,
    val iconUrl: String?,
    val episodeNum: String?,
    val isLiveFlag: Boolean,
    val isPremiere: Boolean
) : XmltvItem
