package com.elredex.feature.livetv

/** Tabs of the live TV screen, in the order their chips are shown: the channel list, then the guide. */
enum class LiveTvTab {
    CHANNELS,
    GUIDE,
}
