/*
 * Holds four unrelated one-argument actions, chosen by classId: drawing a glow whose strength
 * follows a State value, querying categories into CategoryEntity rows, switching the activity to
 * edge-to-edge with transparent system bars, and rewriting the sync settings of UserPreferences.
 * target carries each branch's input (a State, a ContentKind, the activity or a SyncInterval), and
 * flag tunes every branch. The secondary constructors fix classId to 4 or 5, so the other branches
 * need the id passed directly.
 */
package com.elredex.mobile

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.sqlite.driver.SupportSQLiteConnection
import com.elredex.stubs.room.Trace
import com.elredex.core.database.dao.CategoryDao_Impl
import com.elredex.core.database.entity.CategoryEntity
import com.elredex.core.model.ContentKind

class MainActivityLambda4(
    private val classId: Byte,
    private val target: Any,
    private val flag: Boolean,
) : Function1<Any, Any> {

    /**
     * The DAO argument is not kept; only the kind and the flag are stored for the query branch.
     */
    constructor(impl: CategoryDao_Impl, kind: ContentKind, flag: Boolean) : this(4, kind, flag)

    constructor(flag: Boolean, state: State<*>) : this(5, state, flag)

    override fun invoke(p1: Any): Any = when (classId.toInt()) {
        5 -> {
            val borderPhase = target as androidx.compose.runtime.State<Float>
            val ds = p1 as androidx.compose.ui.graphics.drawscope.DrawScope
            // With flag set, the strength follows the phase, so a phase of 0.35 gives 0.5 * 1.0 =
            // 0.5; without it the strength is fixed at 0.3.
            val glowAlpha = if (flag) 0.5f * (1.35f - borderPhase.value) else 0.3f
            val w = ds.size.width; val h = ds.size.height
            // Draws three rings, each one 3 dp wider on every side than the last and fainter: for
            // i = 1..3 the alpha is glowAlpha divided by 2.2, 4.4 and 6.6, and a corner radius of
            // half the height plus grow keeps the ends round.
            for (i in 1..3) {
                val grow = with(ds) { 3.dp.toPx() } * i
                ds.drawRoundRect(
                    color = Color(0xFF3D8BFF),
                    topLeft = Offset(-grow, -grow),
                    size = Size(w + grow * 2, h + grow * 2),
                    cornerRadius = CornerRadius(h / 2f + grow),
                    alpha = glowAlpha / (i * 2.2f),
                )
            }
            Unit
        }
        4 -> { // Categories of the given kind; hidden ones only when flag is set
            val kind = target as com.elredex.core.model.ContentKind
            val conn = p1 as SupportSQLiteConnection
            // The second parameter lets hidden rows through when flag binds 1; with 0 only rows
            // with isHidden = 0 remain. Rows sort by customSortOrder where it is set, otherwise by
            // remoteOrder, and then by name.
            val _stmt = conn.prepare("""
        SELECT * FROM categories WHERE kind = ? AND (? OR isHidden = 0)
        ORDER BY COALESCE(customSortOrder, remoteOrder), name
        """)
            // The finally block closes the statement after the return and also when a read or a
            // mapping call throws.
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, CategoryDao_Impl.__ContentKind_enumToString(kind))
                _argIndex = 2
                val _tmp = if (flag) 1L else 0L
                _stmt.bindLong(_argIndex, _tmp)
                // Column positions are looked up once from the statement's result columns, not
                // again for every row.
                val _columnIndexOfId = Trace.getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfSourceId = Trace.getColumnIndexOrThrow(_stmt, "sourceId")
                val _columnIndexOfRemoteId = Trace.getColumnIndexOrThrow(_stmt, "remoteId")
                val _columnIndexOfName = Trace.getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfKind = Trace.getColumnIndexOrThrow(_stmt, "kind")
                val _columnIndexOfRemoteOrder = Trace.getColumnIndexOrThrow(_stmt, "remoteOrder")
                val _columnIndexOfSyncToken = Trace.getColumnIndexOrThrow(_stmt, "syncToken")
                val _columnIndexOfCustomName = Trace.getColumnIndexOrThrow(_stmt, "customName")
                val _columnIndexOfCustomSortOrder = Trace.getColumnIndexOrThrow(_stmt, "customSortOrder")
                val _columnIndexOfIsHidden = Trace.getColumnIndexOrThrow(_stmt, "isHidden")
                val _columnIndexOfIsLocked = Trace.getColumnIndexOrThrow(_stmt, "isLocked")
                val _result = mutableListOf<CategoryEntity>()
                // Each step() moves to the next row, so a query with no matching rows yields an
                // empty list.
                while (_stmt.step()) {
                    val _item: CategoryEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpSourceId: Long
                    _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId)
                    val _tmpRemoteId: String
                    _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpKind: com.elredex.core.model.ContentKind
                    _tmpKind = CategoryDao_Impl.__ContentKind_stringToEnum(_stmt.getText(_columnIndexOfKind))
                    val _tmpRemoteOrder: Int
                    // toInt keeps the low 32 bits, so values outside the Int range wrap.
                    _tmpRemoteOrder = _stmt.getLong(_columnIndexOfRemoteOrder).toInt()
                    val _tmpSyncToken: Long
                    _tmpSyncToken = _stmt.getLong(_columnIndexOfSyncToken)
                    // Nullable columns are checked with isNull first, so a NULL cell becomes null
                    // here instead of a text or a number.
                    val _tmpCustomName: String?
                    if (_stmt.isNull(_columnIndexOfCustomName)) {
                        _tmpCustomName = null
                    } else {
                        _tmpCustomName = _stmt.getText(_columnIndexOfCustomName)
                    }
                    val _tmpCustomSortOrder: Int?
                    if (_stmt.isNull(_columnIndexOfCustomSortOrder)) {
                        _tmpCustomSortOrder = null
                    } else {
                        _tmpCustomSortOrder = _stmt.getLong(_columnIndexOfCustomSortOrder).toInt()
                    }
                    val _tmpIsHidden: Boolean
                    val _tmp_1: Int
                    // Booleans are stored as integers, and any non-zero value reads as true.
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
                    _tmpIsHidden = _tmp_1 != 0
                    val _tmpIsLocked: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsLocked).toInt()
                    _tmpIsLocked = _tmp_2 != 0
                    _item = CategoryEntity(_tmpId,_tmpSourceId,_tmpRemoteId,_tmpName,_tmpKind,_tmpRemoteOrder,_tmpSyncToken,_tmpCustomName,_tmpCustomSortOrder,_tmpIsHidden,_tmpIsLocked)
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        }
        0 -> {
            val activity = target as MainActivity
            val scope = (p1 as androidx.compose.runtime.DisposableEffectScope); val f = flag
            // Both bar styles use transparent scrims, and the dark-mode lambda returns the
            // captured flag instead of reading the system theme, so the styles treat the theme as
            // dark exactly when flag is true.
            activity.enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT) { f },
                navigationBarStyle = SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT) { f },
            )
            // The empty onDispose supplies the result that DisposableEffect requires; nothing is
            // undone when the effect leaves.
            scope.onDispose { }
        }
        else -> {
            // Returns a new UserPreferences in which only the sync interval and Wi-Fi-only flag differ.
            val sync = target as com.elredex.core.datastore.SyncInterval; val love = flag; val prefs = p1 as com.elredex.core.datastore.UserPreferences
            prefs.copy(
                backgroundSync = sync,
                syncWifiOnly = love,
            )
        }
    }
}
