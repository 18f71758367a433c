/*
 * Runs caller-built SQL search queries and turns each result row into a channel, EPG programme or
 * VOD item entity. Each of the three raw query methods first reads the SQL text from a
 * RoomRawQuery. It then passes a block to FileSystemsKt.performSuspending along with the shared
 * database. Inside that block it prepares the statement, applies the query's binding function,
 * steps through the rows and calls the matching static converter once per row. The converters find
 * columns by name, so a query may select a subset of columns in any order: a missing primitive
 * column becomes zero or false, a missing nullable column becomes null, and a missing required
 * text or enum column raises IllegalStateException. Results are returned through the Kotlin
 * continuation, so callers use these as suspending functions.
 */
package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import com.elredex.stubs.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.elredex.stubs.room.FileSystemsKt;

import com.elredex.core.database.entity.ChannelEntity;
import com.elredex.core.database.entity.EpgProgramEntity;
import com.elredex.core.database.entity.VodItemEntity;
import com.elredex.core.model.CatchupType;
import com.elredex.core.model.ContentKind;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * SearchDao implementation whose only state is the database handle; everything else each call
 * needs lives in local variables and the statement it prepares.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDao_Impl extends SearchDao {
  // The database passed to performSuspending by every raw query method; it is set once in the
  // constructor and never reassigned.
  public final RoomDatabase __db;

  // Only stores the database; no statement is prepared here, only later inside each raw method's
  // block.
  public SearchDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  // Builds one ChannelEntity from the row the statement is on, so the caller must have just had
  // step() return true. Each column index is looked up by name through Room.columnIndexOf, and -1
  // means the column is not in the result. For example, a query selecting only id and name gets
  // defaults for id and sourceId and null for categoryId, then throws at remoteId, the first
  // required column it checks.
  @NonNull
  public static ChannelEntity __entityStatementConverter_comElredexCoreDatabaseEntityChannelEntity(
      @NonNull final SQLiteStatement statement) {
    // Indexes are looked up again on every call, which is once per row in the loops below, so the
    // query's column order does not matter.
    final int _columnIndexOfId = Room.columnIndexOf(statement, "id");
    final int _columnIndexOfSourceId = Room.columnIndexOf(statement, "sourceId");
    final int _columnIndexOfCategoryId = Room.columnIndexOf(statement, "categoryId");
    final int _columnIndexOfRemoteId = Room.columnIndexOf(statement, "remoteId");
    final int _columnIndexOfName = Room.columnIndexOf(statement, "name");
    final int _columnIndexOfNumber = Room.columnIndexOf(statement, "number");
    final int _columnIndexOfLogoUrl = Room.columnIndexOf(statement, "logoUrl");
    final int _columnIndexOfStreamUrl = Room.columnIndexOf(statement, "streamUrl");
    final int _columnIndexOfEpgChannelId = Room.columnIndexOf(statement, "epgChannelId");
    final int _columnIndexOfGroupTitle = Room.columnIndexOf(statement, "groupTitle");
    final int _columnIndexOfCatchupType = Room.columnIndexOf(statement, "catchupType");
    final int _columnIndexOfCatchupDays = Room.columnIndexOf(statement, "catchupDays");
    final int _columnIndexOfCatchupSource = Room.columnIndexOf(statement, "catchupSource");
    final int _columnIndexOfSortOrder = Room.columnIndexOf(statement, "sortOrder");
    final int _columnIndexOfSyncToken = Room.columnIndexOf(statement, "syncToken");
    final int _columnIndexOfIsFavorite = Room.columnIndexOf(statement, "isFavorite");
    final int _columnIndexOfFavoriteOrder = Room.columnIndexOf(statement, "favoriteOrder");
    final int _columnIndexOfIsHidden = Room.columnIndexOf(statement, "isHidden");
    final int _columnIndexOfUserAgent = Room.columnIndexOf(statement, "userAgent");
    final int _columnIndexOfReferrer = Room.columnIndexOf(statement, "referrer");
    // Non-null numeric columns follow one pattern: a missing column gives 0L, and a present column
    // is read with getLong without checking for SQL NULL.
    final long _tmpId;
    if (_columnIndexOfId == -1) {
      _tmpId = 0L;
    } else {
      _tmpId = statement.getLong(_columnIndexOfId);
    }
    final long _tmpSourceId;
    if (_columnIndexOfSourceId == -1) {
      _tmpSourceId = 0L;
    } else {
      _tmpSourceId = statement.getLong(_columnIndexOfSourceId);
    }
    final Long _tmpCategoryId;
    // Nullable numbers need the column to be present and the value not to be SQL NULL; if either
    // check fails the result is null rather than 0.
    if (_columnIndexOfCategoryId != -1 && !statement.isNull(_columnIndexOfCategoryId)) {
      _tmpCategoryId = (long) (statement.getLong(_columnIndexOfCategoryId));
    } else {
      _tmpCategoryId = null;
    }
    final String _tmpRemoteId;
    // Required text: a missing column throws, and a present column is read with getText without an
    // isNull check.
    if (_columnIndexOfRemoteId != -1) {
      _tmpRemoteId = statement.getText(_columnIndexOfRemoteId);
    } else {
      throw new IllegalStateException("Missing column 'remoteId' for a NON-NULL value, column not found in result.");
    }
    final String _tmpName;
    if (_columnIndexOfName != -1) {
      _tmpName = statement.getText(_columnIndexOfName);
    } else {
      throw new IllegalStateException("Missing column 'name' for a NON-NULL value, column not found in result.");
    }
    final Integer _tmpNumber;
    if (_columnIndexOfNumber != -1 && !statement.isNull(_columnIndexOfNumber)) {
      // The long is narrowed to int, which keeps only its low 32 bits, so a stored 4294967298
      // becomes 2.
      _tmpNumber = (int) (statement.getLong(_columnIndexOfNumber));
    } else {
      _tmpNumber = null;
    }
    final String _tmpLogoUrl;
    if (_columnIndexOfLogoUrl != -1 && !statement.isNull(_columnIndexOfLogoUrl)) {
      _tmpLogoUrl = statement.getText(_columnIndexOfLogoUrl);
    } else {
      _tmpLogoUrl = null;
    }
    final String _tmpStreamUrl;
    if (_columnIndexOfStreamUrl != -1) {
      _tmpStreamUrl = statement.getText(_columnIndexOfStreamUrl);
    } else {
      throw new IllegalStateException("Missing column 'streamUrl' for a NON-NULL value, column not found in result.");
    }
    final String _tmpEpgChannelId;
    if (_columnIndexOfEpgChannelId != -1 && !statement.isNull(_columnIndexOfEpgChannelId)) {
      _tmpEpgChannelId = statement.getText(_columnIndexOfEpgChannelId);
    } else {
      _tmpEpgChannelId = null;
    }
    final String _tmpGroupTitle;
    if (_columnIndexOfGroupTitle != -1 && !statement.isNull(_columnIndexOfGroupTitle)) {
      _tmpGroupTitle = statement.getText(_columnIndexOfGroupTitle);
    } else {
      _tmpGroupTitle = null;
    }
    final CatchupType _tmpCatchupType;
    if (_columnIndexOfCatchupType != -1) {
      final String _tmp = statement.getText(_columnIndexOfCatchupType);
      // The stored text is matched case-sensitively against the six constant names. "SHIFT" maps
      // to CatchupType.SHIFT, while "shift" or any other spelling reaches the default branch and
      // throws IllegalArgumentException, which ends the whole query.
      switch (_tmp) {
        case "NONE": {
          _tmpCatchupType = CatchupType.NONE;
          break;
        }
        case "APPEND": {
          _tmpCatchupType = CatchupType.APPEND;
          break;
        }
        case "SHIFT": {
          _tmpCatchupType = CatchupType.SHIFT;
          break;
        }
        case "FLUSSONIC": {
          _tmpCatchupType = CatchupType.FLUSSONIC;
          break;
        }
        case "XTREAM": {
          _tmpCatchupType = CatchupType.XTREAM;
          break;
        }
        case "DEFAULT": {
          _tmpCatchupType = CatchupType.DEFAULT;
          break;
        }
        default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp);
        }
      }
    } else {
      throw new IllegalStateException("Missing column 'catchupType' for a NON-NULL value, column not found in result.");
    }
    // Unlike number, catchup days has no null path: a missing column gives 0, and a present value
    // is narrowed from long to int.
    final int _tmpCatchupDays;
    if (_columnIndexOfCatchupDays == -1) {
      _tmpCatchupDays = 0;
    } else {
      _tmpCatchupDays = (int) (statement.getLong(_columnIndexOfCatchupDays));
    }
    final String _tmpCatchupSource;
    if (_columnIndexOfCatchupSource != -1 && !statement.isNull(_columnIndexOfCatchupSource)) {
      _tmpCatchupSource = statement.getText(_columnIndexOfCatchupSource);
    } else {
      _tmpCatchupSource = null;
    }
    final int _tmpSortOrder;
    if (_columnIndexOfSortOrder == -1) {
      _tmpSortOrder = 0;
    } else {
      _tmpSortOrder = (int) (statement.getLong(_columnIndexOfSortOrder));
    }
    final long _tmpSyncToken;
    if (_columnIndexOfSyncToken == -1) {
      _tmpSyncToken = 0L;
    } else {
      _tmpSyncToken = statement.getLong(_columnIndexOfSyncToken);
    }
    final boolean _tmpIsFavorite;
    if (_columnIndexOfIsFavorite == -1) {
      _tmpIsFavorite = false;
    } else {
      // Booleans are stored as integers: the value is narrowed to int and any non-zero result
      // counts as true, so 1 and 2 give true and 0 gives false. Because of the narrowing,
      // 4294967296 also gives false.
      final int _tmp_1 = (int) (statement.getLong(_columnIndexOfIsFavorite));
      _tmpIsFavorite = _tmp_1 != 0;
    }
    final int _tmpFavoriteOrder;
    if (_columnIndexOfFavoriteOrder == -1) {
      _tmpFavoriteOrder = 0;
    } else {
      _tmpFavoriteOrder = (int) (statement.getLong(_columnIndexOfFavoriteOrder));
    }
    final boolean _tmpIsHidden;
    if (_columnIndexOfIsHidden == -1) {
      _tmpIsHidden = false;
    } else {
      final int _tmp_2 = (int) (statement.getLong(_columnIndexOfIsHidden));
      _tmpIsHidden = _tmp_2 != 0;
    }
    final String _tmpUserAgent;
    if (_columnIndexOfUserAgent != -1 && !statement.isNull(_columnIndexOfUserAgent)) {
      _tmpUserAgent = statement.getText(_columnIndexOfUserAgent);
    } else {
      _tmpUserAgent = null;
    }
    final String _tmpReferrer;
    if (_columnIndexOfReferrer != -1 && !statement.isNull(_columnIndexOfReferrer)) {
      _tmpReferrer = statement.getText(_columnIndexOfReferrer);
    } else {
      _tmpReferrer = null;
    }
    // Arguments are positional and follow the ChannelEntity constructor's parameter order, so
    // adding or reordering a field means changing this call to match.
    return new ChannelEntity(_tmpId,_tmpSourceId,_tmpCategoryId,_tmpRemoteId,_tmpName,_tmpNumber,_tmpLogoUrl,_tmpStreamUrl,_tmpEpgChannelId,_tmpGroupTitle,_tmpCatchupType,_tmpCatchupDays,_tmpCatchupSource,_tmpSortOrder,_tmpSyncToken,_tmpIsFavorite,_tmpFavoriteOrder,_tmpIsHidden,_tmpUserAgent,_tmpReferrer);
  }

  // Builds one EpgProgramEntity from the current row using the same lookup rules as the channel
  // converter. Only epgChannelId and title are required. startMs and endMs fall back to 0L when
  // absent, so a query that selects neither yields programmes with both times at 0.
  @NonNull
  public static EpgProgramEntity __entityStatementConverter_comElredexCoreDatabaseEntityEpgProgramEntity(
      @NonNull final SQLiteStatement statement) {
    final int _columnIndexOfId = Room.columnIndexOf(statement, "id");
    final int _columnIndexOfSourceId = Room.columnIndexOf(statement, "sourceId");
    final int _columnIndexOfEpgChannelId = Room.columnIndexOf(statement, "epgChannelId");
    final int _columnIndexOfStartMs = Room.columnIndexOf(statement, "startMs");
    final int _columnIndexOfEndMs = Room.columnIndexOf(statement, "endMs");
    final int _columnIndexOfTitle = Room.columnIndexOf(statement, "title");
    final int _columnIndexOfSubtitle = Room.columnIndexOf(statement, "subtitle");
    final int _columnIndexOfDescription = Room.columnIndexOf(statement, "description");
    final int _columnIndexOfCategory = Room.columnIndexOf(statement, "category");
    final int _columnIndexOfIconUrl = Room.columnIndexOf(statement, "iconUrl");
    final int _columnIndexOfEpisodeNum = Room.columnIndexOf(statement, "episodeNum");
    final int _columnIndexOfIsSportEvent = Room.columnIndexOf(statement, "isSportEvent");
    final int _columnIndexOfIsLive = Room.columnIndexOf(statement, "isLive");
    final int _columnIndexOfSyncToken = Room.columnIndexOf(statement, "syncToken");
    final long _tmpId;
    if (_columnIndexOfId == -1) {
      _tmpId = 0L;
    } else {
      _tmpId = statement.getLong(_columnIndexOfId);
    }
    final long _tmpSourceId;
    if (_columnIndexOfSourceId == -1) {
      _tmpSourceId = 0L;
    } else {
      _tmpSourceId = statement.getLong(_columnIndexOfSourceId);
    }
    final String _tmpEpgChannelId;
    if (_columnIndexOfEpgChannelId != -1) {
      // The channel converter treats epgChannelId as nullable, but here it is required, and a
      // missing column throws.
      _tmpEpgChannelId = statement.getText(_columnIndexOfEpgChannelId);
    } else {
      throw new IllegalStateException("Missing column 'epgChannelId' for a NON-NULL value, column not found in result.");
    }
    final long _tmpStartMs;
    if (_columnIndexOfStartMs == -1) {
      _tmpStartMs = 0L;
    } else {
      _tmpStartMs = statement.getLong(_columnIndexOfStartMs);
    }
    final long _tmpEndMs;
    if (_columnIndexOfEndMs == -1) {
      _tmpEndMs = 0L;
    } else {
      _tmpEndMs = statement.getLong(_columnIndexOfEndMs);
    }
    final String _tmpTitle;
    if (_columnIndexOfTitle != -1) {
      _tmpTitle = statement.getText(_columnIndexOfTitle);
    } else {
      throw new IllegalStateException("Missing column 'title' for a NON-NULL value, column not found in result.");
    }
    final String _tmpSubtitle;
    if (_columnIndexOfSubtitle != -1 && !statement.isNull(_columnIndexOfSubtitle)) {
      _tmpSubtitle = statement.getText(_columnIndexOfSubtitle);
    } else {
      _tmpSubtitle = null;
    }
    final String _tmpDescription;
    if (_columnIndexOfDescription != -1 && !statement.isNull(_columnIndexOfDescription)) {
      _tmpDescription = statement.getText(_columnIndexOfDescription);
    } else {
      _tmpDescription = null;
    }
    final String _tmpCategory;
    if (_columnIndexOfCategory != -1 && !statement.isNull(_columnIndexOfCategory)) {
      _tmpCategory = statement.getText(_columnIndexOfCategory);
    } else {
      _tmpCategory = null;
    }
    final String _tmpIconUrl;
    if (_columnIndexOfIconUrl != -1 && !statement.isNull(_columnIndexOfIconUrl)) {
      _tmpIconUrl = statement.getText(_columnIndexOfIconUrl);
    } else {
      _tmpIconUrl = null;
    }
    final String _tmpEpisodeNum;
    if (_columnIndexOfEpisodeNum != -1 && !statement.isNull(_columnIndexOfEpisodeNum)) {
      _tmpEpisodeNum = statement.getText(_columnIndexOfEpisodeNum);
    } else {
      _tmpEpisodeNum = null;
    }
    // isSportEvent and isLive use the same non-zero-is-true rule; a missing column gives false.
    final boolean _tmpIsSportEvent;
    if (_columnIndexOfIsSportEvent == -1) {
      _tmpIsSportEvent = false;
    } else {
      final int _tmp = (int) (statement.getLong(_columnIndexOfIsSportEvent));
      _tmpIsSportEvent = _tmp != 0;
    }
    final boolean _tmpIsLive;
    if (_columnIndexOfIsLive == -1) {
      _tmpIsLive = false;
    } else {
      final int _tmp_1 = (int) (statement.getLong(_columnIndexOfIsLive));
      _tmpIsLive = _tmp_1 != 0;
    }
    final long _tmpSyncToken;
    if (_columnIndexOfSyncToken == -1) {
      _tmpSyncToken = 0L;
    } else {
      _tmpSyncToken = statement.getLong(_columnIndexOfSyncToken);
    }
    // Positional arguments in the EpgProgramEntity constructor's order; keep the two in step when
    // fields change.
    return new EpgProgramEntity(_tmpId,_tmpSourceId,_tmpEpgChannelId,_tmpStartMs,_tmpEndMs,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpCategory,_tmpIconUrl,_tmpEpisodeNum,_tmpIsSportEvent,_tmpIsLive,_tmpSyncToken);
  }

  // Builds one VodItemEntity from the current row. Here remoteId, kind and title are required.
  // Every other text field, including streamUrl, becomes null when its column is missing or holds
  // SQL NULL, and kind must spell one of its three names exactly.
  @NonNull
  public static VodItemEntity __entityStatementConverter_comElredexCoreDatabaseEntityVodItemEntity(
      @NonNull final SQLiteStatement statement) {
    final int _columnIndexOfId = Room.columnIndexOf(statement, "id");
    final int _columnIndexOfSourceId = Room.columnIndexOf(statement, "sourceId");
    final int _columnIndexOfCategoryId = Room.columnIndexOf(statement, "categoryId");
    final int _columnIndexOfRemoteId = Room.columnIndexOf(statement, "remoteId");
    final int _columnIndexOfKind = Room.columnIndexOf(statement, "kind");
    final int _columnIndexOfTitle = Room.columnIndexOf(statement, "title");
    final int _columnIndexOfPlot = Room.columnIndexOf(statement, "plot");
    final int _columnIndexOfPosterUrl = Room.columnIndexOf(statement, "posterUrl");
    final int _columnIndexOfBackdropUrl = Room.columnIndexOf(statement, "backdropUrl");
    final int _columnIndexOfYear = Room.columnIndexOf(statement, "year");
    final int _columnIndexOfRating = Room.columnIndexOf(statement, "rating");
    final int _columnIndexOfGenre = Room.columnIndexOf(statement, "genre");
    final int _columnIndexOfDurationSec = Room.columnIndexOf(statement, "durationSec");
    final int _columnIndexOfStreamUrl = Room.columnIndexOf(statement, "streamUrl");
    final int _columnIndexOfContainerExtension = Room.columnIndexOf(statement, "containerExtension");
    final int _columnIndexOfAddedAt = Room.columnIndexOf(statement, "addedAt");
    final int _columnIndexOfSyncToken = Room.columnIndexOf(statement, "syncToken");
    final int _columnIndexOfImdbId = Room.columnIndexOf(statement, "imdbId");
    final int _columnIndexOfTmdbId = Room.columnIndexOf(statement, "tmdbId");
    final int _columnIndexOfUserAgent = Room.columnIndexOf(statement, "userAgent");
    final int _columnIndexOfReferrer = Room.columnIndexOf(statement, "referrer");
    final long _tmpId;
    if (_columnIndexOfId == -1) {
      _tmpId = 0L;
    } else {
      _tmpId = statement.getLong(_columnIndexOfId);
    }
    final long _tmpSourceId;
    if (_columnIndexOfSourceId == -1) {
      _tmpSourceId = 0L;
    } else {
      _tmpSourceId = statement.getLong(_columnIndexOfSourceId);
    }
    final Long _tmpCategoryId;
    if (_columnIndexOfCategoryId != -1 && !statement.isNull(_columnIndexOfCategoryId)) {
      _tmpCategoryId = (long) (statement.getLong(_columnIndexOfCategoryId));
    } else {
      _tmpCategoryId = null;
    }
    final String _tmpRemoteId;
    if (_columnIndexOfRemoteId != -1) {
      _tmpRemoteId = statement.getText(_columnIndexOfRemoteId);
    } else {
      throw new IllegalStateException("Missing column 'remoteId' for a NON-NULL value, column not found in result.");
    }
    final ContentKind _tmpKind;
    if (_columnIndexOfKind != -1) {
      final String _tmp = statement.getText(_columnIndexOfKind);
      // kind is parsed like catchupType: an exact match on MOVIE, SERIES or LIVE, and any other
      // text throws IllegalArgumentException.
      switch (_tmp) {
        case "MOVIE": {
          _tmpKind = ContentKind.MOVIE;
          break;
        }
        case "SERIES": {
          _tmpKind = ContentKind.SERIES;
          break;
        }
        case "LIVE": {
          _tmpKind = ContentKind.LIVE;
          break;
        }
        default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp);
        }
      }
    } else {
      throw new IllegalStateException("Missing column 'kind' for a NON-NULL value, column not found in result.");
    }
    final String _tmpTitle;
    if (_columnIndexOfTitle != -1) {
      _tmpTitle = statement.getText(_columnIndexOfTitle);
    } else {
      throw new IllegalStateException("Missing column 'title' for a NON-NULL value, column not found in result.");
    }
    final String _tmpPlot;
    if (_columnIndexOfPlot != -1 && !statement.isNull(_columnIndexOfPlot)) {
      _tmpPlot = statement.getText(_columnIndexOfPlot);
    } else {
      _tmpPlot = null;
    }
    final String _tmpPosterUrl;
    if (_columnIndexOfPosterUrl != -1 && !statement.isNull(_columnIndexOfPosterUrl)) {
      _tmpPosterUrl = statement.getText(_columnIndexOfPosterUrl);
    } else {
      _tmpPosterUrl = null;
    }
    final String _tmpBackdropUrl;
    if (_columnIndexOfBackdropUrl != -1 && !statement.isNull(_columnIndexOfBackdropUrl)) {
      _tmpBackdropUrl = statement.getText(_columnIndexOfBackdropUrl);
    } else {
      _tmpBackdropUrl = null;
    }
    final Integer _tmpYear;
    if (_columnIndexOfYear != -1 && !statement.isNull(_columnIndexOfYear)) {
      _tmpYear = (int) (statement.getLong(_columnIndexOfYear));
    } else {
      _tmpYear = null;
    }
    final Double _tmpRating;
    if (_columnIndexOfRating != -1 && !statement.isNull(_columnIndexOfRating)) {
      // rating is read as a double and boxed; SQL NULL or a missing column gives null, not 0.0.
      _tmpRating = (double) (statement.getDouble(_columnIndexOfRating));
    } else {
      _tmpRating = null;
    }
    final String _tmpGenre;
    if (_columnIndexOfGenre != -1 && !statement.isNull(_columnIndexOfGenre)) {
      _tmpGenre = statement.getText(_columnIndexOfGenre);
    } else {
      _tmpGenre = null;
    }
    final Long _tmpDurationSec;
    if (_columnIndexOfDurationSec != -1 && !statement.isNull(_columnIndexOfDurationSec)) {
      _tmpDurationSec = (long) (statement.getLong(_columnIndexOfDurationSec));
    } else {
      _tmpDurationSec = null;
    }
    final String _tmpStreamUrl;
    // streamUrl is optional for VOD items, whereas the channel converter treats the same column as
    // required.
    if (_columnIndexOfStreamUrl != -1 && !statement.isNull(_columnIndexOfStreamUrl)) {
      _tmpStreamUrl = statement.getText(_columnIndexOfStreamUrl);
    } else {
      _tmpStreamUrl = null;
    }
    final String _tmpContainerExtension;
    if (_columnIndexOfContainerExtension != -1 && !statement.isNull(_columnIndexOfContainerExtension)) {
      _tmpContainerExtension = statement.getText(_columnIndexOfContainerExtension);
    } else {
      _tmpContainerExtension = null;
    }
    final long _tmpAddedAt;
    // addedAt has no null path: a missing column gives 0L, and a present one is read directly.
    if (_columnIndexOfAddedAt == -1) {
      _tmpAddedAt = 0L;
    } else {
      _tmpAddedAt = statement.getLong(_columnIndexOfAddedAt);
    }
    final long _tmpSyncToken;
    if (_columnIndexOfSyncToken == -1) {
      _tmpSyncToken = 0L;
    } else {
      _tmpSyncToken = statement.getLong(_columnIndexOfSyncToken);
    }
    final String _tmpImdbId;
    if (_columnIndexOfImdbId != -1 && !statement.isNull(_columnIndexOfImdbId)) {
      _tmpImdbId = statement.getText(_columnIndexOfImdbId);
    } else {
      _tmpImdbId = null;
    }
    final Long _tmpTmdbId;
    // tmdbId is read as a boxed Long, while imdbId stays text.
    if (_columnIndexOfTmdbId != -1 && !statement.isNull(_columnIndexOfTmdbId)) {
      _tmpTmdbId = (long) (statement.getLong(_columnIndexOfTmdbId));
    } else {
      _tmpTmdbId = null;
    }
    final String _tmpUserAgent;
    if (_columnIndexOfUserAgent != -1 && !statement.isNull(_columnIndexOfUserAgent)) {
      _tmpUserAgent = statement.getText(_columnIndexOfUserAgent);
    } else {
      _tmpUserAgent = null;
    }
    final String _tmpReferrer;
    if (_columnIndexOfReferrer != -1 && !statement.isNull(_columnIndexOfReferrer)) {
      _tmpReferrer = statement.getText(_columnIndexOfReferrer);
    } else {
      _tmpReferrer = null;
    }
    // Positional arguments in the VodItemEntity constructor's order; a mismatch in type order
    // fails to compile, but two swapped String fields would not.
    return new VodItemEntity(_tmpId,_tmpSourceId,_tmpCategoryId,_tmpRemoteId,_tmpKind,_tmpTitle,_tmpPlot,_tmpPosterUrl,_tmpBackdropUrl,_tmpYear,_tmpRating,_tmpGenre,_tmpDurationSec,_tmpStreamUrl,_tmpContainerExtension,_tmpAddedAt,_tmpSyncToken,_tmpImdbId,_tmpTmdbId,_tmpUserAgent,_tmpReferrer);
  }

  // Runs the caller's raw SQL and returns every row as a ChannelEntity, in the order the statement
  // yields them. The SQL text is read before the block is handed to performSuspending. The list is
  // built inside the block and delivered through $completion. A query that matches no rows gives
  // an empty list, not null.
  @Override
  public Object rawChannels(final RoomRawQuery query,
      final Continuation<? super List<ChannelEntity>> $completion) {
    final String _sql = query.getSql();
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, List<ChannelEntity>>) (_connection) -> {
      // The statement is prepared on the connection that performSuspending supplies to this block,
      // and the finally below closes it on the same path.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Binding must happen before the first step(); the binding function fills the placeholders
        // in _sql with the caller's arguments.
        query.getBindingFunction().invoke(_stmt);
        final List<ChannelEntity> _result = new ArrayList<ChannelEntity>();
        // step() moves to the next row and returns false after the last one. Each true result
        // means one converter call and one list entry, so three rows give a list of size three.
        while (_stmt.step()) {
          final ChannelEntity _item;
          _item = __entityStatementConverter_comElredexCoreDatabaseEntityChannelEntity(_stmt);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when binding or a converter throws, such
        // as on an unknown catchupType value.
        _stmt.close();
      }
    }, $completion);
  }

  // Follows the same flow as rawChannels but converts each row with the EPG converter. The
  // caller's SQL decides which programmes are returned and in what order, and the result is an
  // empty list when nothing matches.
  @Override
  public Object rawPrograms(final RoomRawQuery query,
      final Continuation<? super List<EpgProgramEntity>> $completion) {
    final String _sql = query.getSql();
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, List<EpgProgramEntity>>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Arguments are bound before stepping, as in rawChannels.
        query.getBindingFunction().invoke(_stmt);
        final List<EpgProgramEntity> _result = new ArrayList<EpgProgramEntity>();
        // One EpgProgramEntity is added per row; a row missing title or epgChannelId throws before
        // anything is returned.
        while (_stmt.step()) {
          final EpgProgramEntity _item;
          _item = __entityStatementConverter_comElredexCoreDatabaseEntityEpgProgramEntity(_stmt);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Released even when a converter throws partway through the rows.
        _stmt.close();
      }
    }, $completion);
  }

  // Follows the same flow again for VOD items. A row whose kind text is not MOVIE, SERIES or LIVE
  // throws out of the block, so the caller never receives a partial list.
  @Override
  public Object rawVod(final RoomRawQuery query,
      final Continuation<? super List<VodItemEntity>> $completion) {
    final String _sql = query.getSql();
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, List<VodItemEntity>>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Bound before stepping; the SQL comes from query.getSql() and the values from its binding
        // function.
        query.getBindingFunction().invoke(_stmt);
        final List<VodItemEntity> _result = new ArrayList<VodItemEntity>();
        // Rows are converted in statement order and appended one by one.
        while (_stmt.step()) {
          final VodItemEntity _item;
          _item = __entityStatementConverter_comElredexCoreDatabaseEntityVodItemEntity(_stmt);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed on both the normal and the exceptional path.
        _stmt.close();
      }
    }, $completion);
  }
}
