/*
 * Runs one of several small callbacks, chosen by classId, using the two captured values f0 and f1
 * plus the single invoke argument. The WorkManager branches insert a row through a DAO insert
 * adapter or run a workspec UPDATE on the given connection. The other branches replay an
 * auto-closing statement's bindings, forward constraint states, filter or score VOD items, key
 * paging items, or place a layout child in a layer.
 */
package androidx.work.impl.model

import android.database.SQLException

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.core.view.WindowCompat
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.PagingPlaceholderKey
import androidx.room.support.AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteStatement
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.driver.SupportSQLiteConnection
import androidx.tracing.Trace
import androidx.work.Data
import androidx.work.WorkInfo.State
import androidx.work.impl.constraints.ConstraintsState

import coil3.disk.`DiskLruCache$$ExternalSyntheticLambda0`

import com.elredex.core.data.recommendation.Recommender
import com.elredex.core.database.dao.BackupDao_Impl
import com.elredex.core.database.dao.CategoryDao_Impl
import com.elredex.core.database.dao.ChannelDao_Impl
import com.elredex.core.database.dao.DownloadDao_Impl
import com.elredex.core.database.dao.EpgDao_Impl
import com.elredex.core.database.dao.FavoriteDao_Impl
import com.elredex.core.database.dao.ProfileDao_Impl
import com.elredex.core.database.dao.ReminderDao_Impl
import com.elredex.core.database.dao.VodDao_Impl
import com.elredex.core.database.dao.WatchProgressDao_Impl
import com.elredex.core.database.entity.DownloadEntity
import com.elredex.core.database.entity.FavoriteEntity
import com.elredex.core.database.entity.ProfileEntity
import com.elredex.core.database.entity.ReminderEntity
import com.elredex.core.database.entity.SourceEntity
import com.elredex.core.database.entity.WatchProgressEntity
import com.elredex.core.designsystem.component.PressScaleNode
import com.elredex.core.designsystem.component.ProfilePinUi
import com.elredex.core.designsystem.focus.FocusIndicationNode
import com.elredex.core.model.ContentKind
import com.elredex.core.model.DownloadState
import com.elredex.core.model.VodItem
import com.elredex.mobile.MainActivityItemKey
import com.google.android.gms.cast.zzt

import java.util.HashMap
import java.util.HashSet

import kotlin.Pair
import kotlin.Unit

import kotlinx.coroutines.StandaloneCoroutine
import kotlinx.coroutines.channels.ProducerCoroutine

// Several merged lambda bodies; classId selects which one runs.
class `WorkTagDao_Impl$$ExternalSyntheticLambda2` private constructor(val classId: Byte, val f0: Any?, val f1: Any?) : Function1<Any?, Any?> {

    /**
     * Casts f0, f1 and arg to the types the selected branch expects, so the constructor arguments
     * must match the classId or a ClassCastException is thrown.
     */
    override fun invoke(arg: Any?): Any? {
        // This is the default result: only branches 1, 2, 9, 10 and 11 overwrite it, so the rest
        // return Unit.
        var unit: Any? = Unit
        when (classId.toInt()) {
            // The insert branches, this one and 4 to 7, write the entity in f1 through the DAO's
            // insert adapter on the connection passed as arg.
            0 -> {
                (f0 as WorkTagDao_Impl).__insertAdapterOfWorkTag.insert(arg as SupportSQLiteConnection, f1 as WorkTag)
            }
            1 -> {
                // The entry at index arg is read here. A null entry becomes a PagingPlaceholderKey
                // built from the index, so every position still gets a key; otherwise f0 maps the
                // item to its key.
                unit = (f1 as LazyPagingItems<*>).itemSnapshotList[arg as Int]
                if (unit == null) unit = PagingPlaceholderKey(arg) else unit = (f0 as MainActivityItemKey).invoke(unit)
            }
            2 -> {
                val autoClosingSupportSQLiteStatement = f0 as AutoClosingSupportSQLiteStatement
                // Recompiles the stored SQL on the database passed as arg and replays the saved
                // bindings onto it. It then returns whatever the f1 callback gives for that
                // statement.
                val compileStatement: SupportSQLiteProgram = (arg as SupportSQLiteDatabase).compileStatement(autoClosingSupportSQLiteStatement.sql)
                // Parameter positions are 1-based, so slot 0 is skipped; with bindingTypes of size
                // 3, positions 1 and 2 are bound.
                for (row in 1 until autoClosingSupportSQLiteStatement.bindingTypes.size) {
                    // Code 1 binds a long, 2 a double, 3 a string, 4 a blob and 5 a null; any
                    // other code leaves that position unbound.
                    val colIndex = autoClosingSupportSQLiteStatement.bindingTypes[row]
                    if (colIndex == 1) {
                        compileStatement.bindLong(row, autoClosingSupportSQLiteStatement.longBindings[row])
                    } else if (colIndex == 2) {
                        compileStatement.bindDouble(row, autoClosingSupportSQLiteStatement.doubleBindings[row])
                    } else if (colIndex == 3) {
                        compileStatement.bindString(row, autoClosingSupportSQLiteStatement.stringBindings[row]!!)
                    } else if (colIndex == 4) {
                        compileStatement.bindBlob(row, autoClosingSupportSQLiteStatement.blobBindings[row]!!)
                    } else if (colIndex == 5) {
                        compileStatement.bindNull(row)
                    }
                }
                unit = (f1 as Function1<Any?, Any?>).invoke(compileStatement)
            }
            // Cancels the coroutine in f0 before offering the new state to the channel. The
            // trySend call does not suspend, and its result is ignored.
            3 -> {
                (f0 as StandaloneCoroutine).cancel(null)
                (f1 as ProducerCoroutine<ConstraintsState>).trySend(arg as ConstraintsState)
            }
            4 -> {
                (f0 as DependencyDao_Impl).__insertAdapterOfDependency.insert(arg as SupportSQLiteConnection, f1 as Dependency)
            }
            5 -> {
                (f0 as PreferenceDao_Impl).__insertAdapterOfPreference.insert(arg as SupportSQLiteConnection, f1 as Preference)
            }
            6 -> {
                (f0 as SystemIdInfoDao_Impl).__insertAdapterOfSystemIdInfo.insert(arg as SupportSQLiteConnection, f1 as SystemIdInfo)
            }
            7 -> {
                (f0 as WorkNameDao_Impl).__insertAdapterOfWorkName.insert(arg as SupportSQLiteConnection, f1 as WorkName)
            }
            8 -> {
                // Stores f0, serialised to a blob, as the output of workspec f1. The finally block
                // closes the statement even if step throws.
                val statementPrepare = (arg as SupportSQLiteConnection).prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    statementPrepare.bindBlob(1, Data.toByteArrayInternalV1(f0 as Data))
                    statementPrepare.bindText(2, f1 as String)
                    statementPrepare.step()
                } finally {
                    statementPrepare.close()
                }
            }
            9 -> {
                // Sets workspec f1's state to f0's integer code and returns the changed-row count,
                // read after step but before close.
                val statementPrepare2 = (arg as SupportSQLiteConnection).prepare("UPDATE workspec SET state=? WHERE id=?")
                try {
                    statementPrepare2.bindLong(1, WorkTypeConverters.stateToInt(f0 as State))
                    statementPrepare2.bindText(2, f1 as String)
                    statementPrepare2.step()
                    unit = WindowCompat.getTotalChangedRows(arg)
                } finally {
                    statementPrepare2.close()
                }
            }
            10 -> {
                // Returns true only when the item's id is not in f0 and its categoryId is not in
                // f1. A null categoryId is also looked up, so a null in f1 rejects uncategorised
                // items.
                unit = if (!(f0 as HashSet<Long>).contains((arg as VodItem).id) && !(f1 as Set<Long?>).contains(arg.categoryId)) true else false
            }
            11 -> {
                val vodItem = arg as VodItem
                var scoreOf = 0.0
                // Sums f0's weight for each of the item's genres; a genre missing from the map
                // adds 0.
                val iterator = Recommender.genresOf(vodItem).iterator()
                while (iterator.hasNext()) {
                    val num: Int? = (f0 as HashMap<String, Int>)[iterator.next() as String]
                    scoreOf += (if (num == null) 0 else num).toDouble()
                }
                var categoryScore = 0
                val categoryId = vodItem.categoryId
                // The category weight is taken from f1, and stays 0 when there is no category or
                // it is not in the map.
                if (categoryId != null) {
                    val num2: Int? = (f1 as HashMap<Long, Int>)[(categoryId.toLong() as Long)]
                    if (num2 != null) {
                        categoryScore = num2
                    }
                }
                // For example, genres Drama and Comedy with f0 = {Drama: 3} give 3.0, and category
                // 7 with f1 = {7: 2} adds 2, so the result is Pair(item, 5.0).
                val score = (categoryScore.toDouble() * 1.0) + scoreOf
                unit = Pair(vodItem, java.lang.Double.valueOf(score))
            }
            27 -> {
                // Places the child at its origin with a layer whose block is built from the node
                // in f1.
                val placeable = f0 as Placeable
                val node = f1 as PressScaleNode
                with(arg as PlacementScope) {
                    placeable.placeWithLayer(0, 0, layerBlock = `DiskLruCache$$ExternalSyntheticLambda0`(node, 17.toByte()))
                }
            }
            // Passes the profile's targetId and the string arg to the f0 callback, whose return
            // value is discarded.
            28 -> {
                (f0 as Function2<Any?, Any?, Any?>).invoke((f1 as ProfilePinUi).targetId, arg as String)
            }
            else -> {
                // Any classId not matched above lands here, placed like branch 27 but with a
                // focus-indication node.
                val placeable2 = f0 as Placeable
                val node = f1 as FocusIndicationNode
                with(arg as PlacementScope) {
                    placeable2.placeWithLayer(0, 0, layerBlock = `DiskLruCache$$ExternalSyntheticLambda0`(node, 18.toByte()))
                }
            }
        }
        return unit
    }

    constructor(arg0: Any?, arg1: Any?, b: Byte) : this(b, arg0, arg1)
}
