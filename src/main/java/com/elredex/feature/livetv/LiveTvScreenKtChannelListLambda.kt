/*
 * Handles a channel click for onPlay. A classId of 0 or 1 passes only channel.id, and any other
 * value passes the whole Channel.
 */
package com.elredex.feature.livetv

import com.elredex.core.model.Channel

class LiveTvScreenKtChannelListLambda(val onPlay: (Any?) -> Any?, val channel: Channel, val classId: Byte) : () -> Any? {

    override operator fun invoke(): Any? {
        when (classId.toInt()) {
            0, 1 -> onPlay.invoke(channel.id);
            else -> {
                onPlay.invoke(channel);
            }
        }
        return Unit
    }
}
