/*
 * Pairs a channel with one programme row and gives the pair value semantics, so two rows are equal
 * when both their channels and their programmes are equal.
 */
package com.elredex.core.database.dao;

import com.elredex.core.database.entity.ChannelEntity;
import com.elredex.core.database.entity.EpgProgramEntity;

public final class ChannelProgramRow {
    public final ChannelEntity channel;
    public final EpgProgramEntity program;

    public ChannelProgramRow(ChannelEntity channel, EpgProgramEntity program) {
        this.channel = channel;
        this.program = program;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelProgramRow)) {
            return false;
        }
        ChannelProgramRow channelProgramRow = (ChannelProgramRow) other;
        return this.channel.equals(channelProgramRow.channel) && this.program.equals(channelProgramRow.program);
    }

    @Override
    public final int hashCode() {
        // Combines the parts as channel * 31 + program in int arithmetic that may wrap; channel
        // hash 2 and program hash 5 give 67, and equal rows get equal hashes.
        return this.program.hashCode() + (this.channel.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ChannelProgramRow(channel=" + this.channel + ", program=" + this.program + ")";
    }
}
