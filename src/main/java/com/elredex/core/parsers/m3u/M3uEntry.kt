package com.elredex.core.parsers.m3u

import com.elredex.core.model.ContentKind

/** Ein normalisierter M3U-Eintrag. */
data class M3uEntry(
    val title: String,
    val url: String,
    val durationSec: Long,
    val tvgId: String?,
    val tvgName: String?,
    val tvgLogo: String?,
    val groupTitle: String?,
    val channelNumber: Int?,
    /** `catchup`-Attribut in EXTINF. */
    val catchup: String?,
    /** `catchup-days` Attribut in EXTINF (Archivtiefe in Tagen). */
    val catchupDays: Int?,
    /** `catchup-source` Attribut in EXTINF (URL-Vorlage für On-Demand-Wiedergabe). */
    val catchupSource: String?,
    /** `timeshift` Attribut in EXTINF (Stunden). */
    val timeshiftHours: Int?,
    /** Aus den `#EXTVLCOPT:http-user-agent=` Zeilen. */
    val userAgent: String?,
    /** Aus `#EXTVLCOPT:http-referrer=`. */
    val referrer: String?,
    val kind: ContentKind,
)
