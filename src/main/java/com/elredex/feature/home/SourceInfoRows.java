/*
 * Body of a Compose lambda that takes a column scope, a composer and change flags, and emits
 * GlassInfoRow entries for a source summary. Branch 0 shows status, connection count and expiry,
 * each only when the summary has a value for it; any other classId shows type, last sync time and
 * the channel, movie and series counts. Dates are formatted for the locale given at construction.
 * Each optional row opens a replace group with its own key whether or not the value is present, so
 * the group structure stays the same across recompositions as the data changes.
 */
package com.elredex.feature.home;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.graphics.vector.ImageVector;
import com.elredex.stubs.compose.Room;

import com.elredex.core.data.source.SourceSummary;
import com.elredex.core.designsystem.component.GlassLayoutKt;
import com.elredex.mobile.R;
import com.elredex.stubs.compose.SVG$Unit$EnumUnboxingLocalUtility;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Rows of source metadata shown in the source-info panel. {@code classId} 0 renders the
 * server status block; any other value renders the library block.
 */
public final class SourceInfoRows implements Function3 {

    /**
     * Chooses the body that invoke runs: 0 for the server status block, any other byte for the
     * library block.
     */
    public final byte classId;
    public final SourceSummary summary;
    /**
     * Used only to format the expiry and last-sync dates.
     */
    public final Locale locale;

    public SourceInfoRows(SourceSummary summary, Locale locale, byte classId) {
        this.classId = classId;
        this.summary = summary;
        this.locale = locale;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        switch (classId) {
            case 0: {
                ColumnScopeInstance scope = (ColumnScopeInstance) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                // The first argument is false only when changed has bit 0x10 set and bit 0x01
                // clear: 16 gives false, 17 gives true. If shouldExecute returns false, the whole
                // block is skipped with skipToGroupEnd.
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    String serverStatus = summary.getServerStatus();
                    if (serverStatus == null) {
                        // An absent status still opens and closes an empty group under its own
                        // key, so the groups that follow keep their place.
                        composer.startReplaceGroup(-133643857);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-133643856);
                        GlassLayoutKt.GlassInfoRow(Room.getInfo(),
                                Room.stringResource(R.string.home_info_status, composer), serverStatus, null,
                                composer, 0);
                        composer.endReplaceGroup();
                    }
                    Integer activeConnections = summary.getActiveConnections();
                    Integer maxConnections = summary.getMaxConnections();
                    if (activeConnections != null) {
                        composer.startReplaceGroup(-133362934);
                        // The value is shown as "active / max" when the maximum is known, so 2 and
                        // 5 give "2 / 5"; otherwise only the active count is shown, such as "2".
                        GlassLayoutKt.GlassInfoRow(Room.getInfo(),
                                Room.stringResource(R.string.home_info_connections, composer),
                                maxConnections != null ? activeConnections + " / " + maxConnections
                                : String.valueOf(activeConnections.intValue()), null, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-133081361);
                        composer.endReplaceGroup();
                    }
                    Number expiresAtMs = summary.getExpiresAtMs();
                    if (expiresAtMs == null) {
                        composer.startReplaceGroup(-133036102);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-133036101);
                        long expiresAt = expiresAtMs.longValue();
                        ImageVector info = Room.getInfo();
                        String label = Room.stringResource(R.string.home_info_expires, composer);
                        // The epoch milliseconds become a Date and are formatted with DateFormat
                        // style 2 for the date (MEDIUM) and 3 for the time (SHORT).
                        String value = DateFormat.getDateTimeInstance(2, 3, locale).format(new Date(expiresAt));
                        GlassLayoutKt.GlassInfoRow(info, label, value, null, composer, 0);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                ColumnScopeInstance scope = (ColumnScopeInstance) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                // Same skip check as in branch 0: a changed value of 16 skips the block, and 17
                // renders it.
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    GlassLayoutKt.GlassInfoRow(Room.getInfo(),
                            Room.stringResource(R.string.home_info_type, composer), summary.getType(), null, composer, 0);
                    Long lastSyncMs = summary.getLastSyncMs();
                    // A missing or non-positive timestamp means the source was never synced.
                    if (lastSyncMs == null || lastSyncMs.longValue() <= 0L) {
                        // Because of this, 0 and -1 both go to the never branch below instead of
                        // showing a 1970 date.
                        lastSyncMs = null;
                    }
                    ImageVector info = Room.getInfo();
                    String label = Room.stringResource(R.string.home_info_last_sync, composer);
                    String value;
                    if (lastSyncMs != null) {
                        // This empty group exists only so that the synced case has its own group
                        // key, separate from the key the never branch passes to the helper.
                        composer.startReplaceGroup(-1544181032);
                        composer.endReplaceGroup();
                        long lastSync = lastSyncMs;
                        value = DateFormat.getDateTimeInstance(2, 3, locale).format(new Date(lastSync));
                    } else {
                        value = SVG$Unit$EnumUnboxingLocalUtility.m(composer, -1544179932, R.string.home_info_never,
                                composer, false);
                    }
                    GlassLayoutKt.GlassInfoRow(info, label, value, null, composer, 0);
                    // The three count rows are always emitted, even when a count is zero, unlike
                    // the optional rows in branch 0.
                    GlassLayoutKt.GlassInfoRow(Room.getInfo(),
                            Room.stringResource(R.string.home_info_channels, composer),
                            String.valueOf(summary.getChannelCount()), null, composer, 0);
                    GlassLayoutKt.GlassInfoRow(Room.getInfo(),
                            Room.stringResource(R.string.home_info_movies, composer),
                            String.valueOf(summary.getMovieCount()), null, composer, 0);
                    GlassLayoutKt.GlassInfoRow(Room.getInfo(),
                            Room.stringResource(R.string.home_info_series, composer),
                            String.valueOf(summary.getSeriesCount()), null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
