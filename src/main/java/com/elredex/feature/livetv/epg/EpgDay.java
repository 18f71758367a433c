/*
 * Immutable value for a day given by an integer offset, its LocalDate and a start and end time in
 * milliseconds, compared and hashed on all four.
 */
package com.elredex.feature.livetv.epg;

import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

import java.time.LocalDate;

public final class EpgDay {
    public final int offset;
    public final LocalDate date;
    public final long startMs;
    public final long endMs;

    public EpgDay(int offset, LocalDate date, long startMs, long endMs) {
        this.offset = offset;
        this.date = date;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Dates compare with LocalDate.equals, so two separately built instances for the same
            // day match.
            return (obj instanceof EpgDay) && this.offset == ((EpgDay) obj).offset && this.date.equals(((EpgDay) obj).date) && this.startMs == ((EpgDay) obj).startMs && this.endMs == ((EpgDay) obj).endMs;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines offset, date, startMs and endMs in that order, matching the fields equals
        // checks.
        return Long.hashCode(this.endMs) + OperationKt$$ExternalSyntheticLambda0.m((this.date.hashCode() + (Integer.hashCode(this.offset) * 31)) * 31, 31, this.startMs);
    }

    @Override
    public final String toString() {
        return "EpgDay(offset=" + this.offset + ", date=" + this.date + ", startMs=" + this.startMs + ", endMs=" + this.endMs + ")";
    }
}
