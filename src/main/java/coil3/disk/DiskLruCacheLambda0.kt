/*
 * Packs many small callbacks into one function class whose behaviour is chosen by a numeric id
 * fixed at construction. Each call casts the stored value and the argument to the types that id
 * expects, then does one job. These jobs include editing player settings, Compose drawing, layout
 * and semantics callbacks, disposable effects, navigation-controller restoration, SQLite parameter
 * binding, and data-source and coroutine shutdown. Nothing is shared between ids beyond the two
 * constructor values. A value of the wrong type fails with a ClassCastException when it is cast.
 */
package coil3.disk

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.relocation.scrollIntoView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.keyOrValueNotFoundError
import androidx.compose.ui.viewinterop.BringIntoViewNode
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import androidx.glance.session.Api33Impl
import androidx.media3.common.Format
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.ui.PlayerView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.compose.createNavController
import androidx.paging.SimpleProducerScopeImpl
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import coil3.ImageLoader
import com.elredex.core.database.dao.VodDao_Impl
import com.elredex.core.designsystem.component.MultiSelectOption
import com.elredex.core.designsystem.component.PressScaleNode
import com.elredex.core.designsystem.focus.FocusIndicationNode
import com.elredex.core.designsystem.glass.GlassStyle
import com.elredex.core.model.Channel
import com.elredex.core.model.ChannelLayout
import com.elredex.core.model.ContentKind
import com.elredex.core.model.DecoderMode
import com.elredex.core.model.PlayerSettings
import com.elredex.core.model.SubtitleStyle
import com.elredex.core.player.cast.CastController
import com.elredex.core.player.engine.ElreDexManager
import com.elredex.core.player.engine.SwitchableHttpDataSourceFactory
import com.elredex.feature.playerui.multiview.MultiViewViewModel
import com.elredex.feature.settings.SubtitleBackground
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlowImpl
import retrofit2.Retrofit

/**
 * These keys name the entries of the saved navigation Bundle that case 7 reads back; the prefix
 * key is completed with each saved back-stack state id.
 */
private const val KEY_NAV_CONTROLLER_STATE = "android-support-nav:controller:navigatorState"
private const val KEY_NAV_CONTROLLER_BACK_STACK = "android-support-nav:controller:backStack"
private const val KEY_NAV_CONTROLLER_BACK_STACK_DEST_ID = "android-support-nav:controller:backStackDestIds"
private const val KEY_NAV_CONTROLLER_BACK_STACK_IDS = "android-support-nav:controller:backStackIds"
private const val KEY_NAV_CONTROLLER_BACK_STACK_STATES = "android-support-nav:controller:backStackStates"
private const val KEY_NAV_CONTROLLER_BACK_STACK_STATES_PREFIX = "android-support-nav:controller:backStackStates:"
private const val KEY_NAV_CONTROLLER_DEEP_LINK_HANDLED = "android-support-nav:controller:deepLinkHandled"

// One function object for many callbacks: [classId] selects the body, [captured] is the value it works on.
class DiskLruCacheLambda0(
    val captured: Any?,
    val classId: Byte,
) : (Any?) -> Any? {

    /**
     * Selects case 12, with the content kind as the captured value bound into a statement.
     */
    constructor(impl: VodDao_Impl, kind: ContentKind) : this(kind, 12)

    constructor(captured: Any?, extra: Any?, classId: Byte) : this(captured, classId)

    /**
     * Dispatch is on the id's Int value, and every id not listed falls to the last branch, which
     * stores the captured value as the channel layout.
     */
    override fun invoke(p1: Any?): Any? = when (classId.toInt()) {
        28 -> (p1 as PlayerSettings).copy(decoderMode = captured as DecoderMode)
        // The chosen alpha goes into the top 8 bits and the low 24 colour bits of the old
        // background are kept. For example, alpha 0x80 over colour 0xFF112233 gives 0x80112233.
        27 -> { val background = captured as SubtitleBackground; val settings = p1 as PlayerSettings; settings.copy(subtitleStyle = settings.subtitleStyle.copy(backgroundColor = (background.alpha.toLong() shl 24) or (settings.subtitleStyle.backgroundColor and 0xFFFFFFL))) }
        // Nothing happens when the effect starts; mute-all is switched off only when the effect
        // leaves composition.
        26 -> { val model = captured as MultiViewViewModel; (p1 as DisposableEffectScope).onDispose { model.setMuteAll(value = false) } }
        // The player is assigned only when the view holds a different instance, so repeated
        // updates with the same player do not reattach it.
        25 -> { (p1 as PlayerView).apply { if (player !== captured as ExoPlayerImpl) player = captured as ExoPlayerImpl }; Unit }
        // Discovery starts as soon as the effect runs and is stopped by the dispose callback, so
        // it lasts exactly as long as the effect stays in composition.
        24 -> { val castController = captured as CastController; val scope = p1 as DisposableEffectScope; castController.startDiscovery(); scope.onDispose { castController.stopDiscovery() } }
        23 -> (p1 as PlayerSettings).copy(subtitleStyle = captured as SubtitleStyle)
        0 -> { (captured as DiskLruCache).hasJournalErrors = true; Unit }
        // The captured command is compared by identity, so only that exact instance gets the " > "
        // marker. Text commands report their text length rather than the text itself.
        1 -> { val editCommand = p1 as EditCommand; val prefix = if (captured as EditCommand === editCommand) " > " else "   "; val description = when (editCommand) { is CommitTextCommand -> "CommitTextCommand(text.length=${editCommand.annotatedString.text.length}, newCursorPosition=${editCommand.newCursorPosition})"; is SetComposingTextCommand -> "SetComposingTextCommand(text.length=${editCommand.annotatedString.text.length}, newCursorPosition=${editCommand.newCursorPosition})"; is SetComposingRegionCommand -> editCommand.toString(); is DeleteSurroundingTextCommand -> editCommand.toString(); is DeleteSurroundingTextInCodePointsCommand -> editCommand.toString(); is SetSelectionCommand -> editCommand.toString(); is FinishComposingTextCommand -> "FinishComposingTextCommand()"; is DeleteAllCommand -> "DeleteAllCommand()"; else -> "Unknown EditCommand: ${editCommand::class.simpleName ?: "{anonymous EditCommand}"}" }; prefix + description }
        2 -> { (captured as LayoutNode).density = p1 as Density; Unit }
        // Scrolling is launched only while the node is attached; otherwise the request is dropped.
        3 -> { val node = captured as BringIntoViewNode; val rect = p1 as Rect?; if (node.isAttached) node.coroutineScope.launch { node.scrollIntoView(rect) }; Unit }
        // A non-null failure is stored in the in-memory cache as a Final state so later readers
        // see the error. The connection is closed only if its lazy value was already created, so
        // closing never creates one.
        4 -> { val storage = captured as DataStoreImpl; val connectionDelegate = storage.storageConnectionDelegate; (p1 as Throwable?)?.let { failure -> storage.inMemoryCache.tryUpdate(Final(failure)) }; if (connectionDelegate.isInitialized()) connectionDelegate.value.close(); Unit }
        5 -> (captured as Job).cancel(null)
        // If the navigator returns the same destination, the existing entry is reused. A different
        // destination gets a new entry whose arguments include that destination's defaults. A null
        // destination or a null navigation result gives null.
        6 -> { val navigator = captured as Navigator<NavDestination>; val parentEntry = p1 as NavBackStackEntry; parentEntry.destination?.let { destination -> val targetDestination = navigator.navigate(destination, parentEntry.arguments, null, null); targetDestination?.let { targetDestination -> if (targetDestination == destination) parentEntry else navigator.state.createBackStackEntry(targetDestination, targetDestination.addInDefaultArgs(parentEntry.arguments)) } } }
        7 -> {
            // Builds a new controller and restores the saved navigation state into it.
            val context = captured as Context
            val instanceState = p1 as Bundle?
            val controller = createNavController(context)
            if (instanceState != null) {
                // The Bundle's class loader is set to the controller's before any nested
                // parcelables are read, so they can be unmarshalled.
                instanceState.classLoader = controller.context.classLoader
            }
            val impl = controller.impl
            val backStackStates = impl.backStackStates
            if (instanceState != null) {
                impl.navigatorStateToRestore = if (instanceState.containsKey(KEY_NAV_CONTROLLER_STATE)) {
                    // A key that is present but holds no Bundle is treated as an error rather than
                    // as nothing to restore.
                    instanceState.getBundle(KEY_NAV_CONTROLLER_STATE) ?: keyOrValueNotFoundError(KEY_NAV_CONTROLLER_STATE)
                } else {
                    null
                }
                impl.backStackToRestore = if (instanceState.containsKey(KEY_NAV_CONTROLLER_BACK_STACK)) {
                    // On API 34 and above the typed parcelable getter is used; older versions use
                    // the untyped one.
                    val backStack = if (Build.VERSION.SDK_INT >= 34) {
                        Api33Impl.getParcelableArrayList(instanceState, KEY_NAV_CONTROLLER_BACK_STACK, Bundle::class.java)
                    } else {
                        instanceState.getParcelableArrayList<Bundle>(KEY_NAV_CONTROLLER_BACK_STACK)
                    }
                    (backStack ?: keyOrValueNotFoundError(KEY_NAV_CONTROLLER_BACK_STACK)).toTypedArray()
                } else {
                    null
                }
                // Saved states are cleared before refilling, so no entries from earlier remain
                // alongside the restored ones.
                backStackStates.clear()
                // Destination ids and entry ids are parallel lists, and both must be present to
                // rebuild the map.
                if (instanceState.containsKey(KEY_NAV_CONTROLLER_BACK_STACK_DEST_ID) && instanceState.containsKey(KEY_NAV_CONTROLLER_BACK_STACK_IDS)) {
                    val destinationIds = instanceState.getIntArray(KEY_NAV_CONTROLLER_BACK_STACK_DEST_ID) ?: keyOrValueNotFoundError(KEY_NAV_CONTROLLER_BACK_STACK_DEST_ID)
                    val entryIds = instanceState.getStringArrayList(KEY_NAV_CONTROLLER_BACK_STACK_IDS) ?: keyOrValueNotFoundError(KEY_NAV_CONTROLLER_BACK_STACK_IDS)
                    // An empty entry id is saved for a destination with no id and is restored as
                    // null. For example, ids [5, 7] with entries ["a", ""] map 5 to "a" and 7 to
                    // null.
                    destinationIds.forEachIndexed { index, destinationId -> impl.backStackMap.put(destinationId, entryIds[index].takeIf { entryId -> entryId != "" }) }
                }
                if (instanceState.containsKey(KEY_NAV_CONTROLLER_BACK_STACK_STATES)) {
                    val stateIds = instanceState.getStringArrayList(KEY_NAV_CONTROLLER_BACK_STACK_STATES) ?: keyOrValueNotFoundError(KEY_NAV_CONTROLLER_BACK_STACK_STATES)
                    for (id in stateIds) {
                        // Each saved state id has its own key, formed by the prefix followed by
                        // the id.
                        val key = KEY_NAV_CONTROLLER_BACK_STACK_STATES_PREFIX + id
                        if (instanceState.containsKey(key)) {
                            val backStackState = if (Build.VERSION.SDK_INT >= 34) {
                                Api33Impl.getParcelableArrayList(instanceState, key, Bundle::class.java)
                            } else {
                                instanceState.getParcelableArrayList<Bundle>(key)
                            } ?: keyOrValueNotFoundError(key)
                            // The deque is sized to the saved list and filled from the end, so the
                            // entries keep their saved order.
                            val deque = ArrayDeque<NavBackStackEntryState>(backStackState.size)
                            for (element in backStackState) {
                                deque.addLast(NavBackStackEntryState(element))
                            }
                            backStackStates[id] = deque
                        }
                    }
                }
            }
            if (instanceState != null) {
                val deepLinkHandled = instanceState.getBoolean(KEY_NAV_CONTROLLER_DEEP_LINK_HANDLED, false)
                // Reading the flag with both defaults tells an absent key (false, then true) from
                // a stored false. In either case the controller ends up with false, and only a
                // stored true sets it to true.
                val restoredDeepLinkHandled = if (!deepLinkHandled && instanceState.getBoolean(KEY_NAV_CONTROLLER_DEEP_LINK_HANDLED, true)) null else deepLinkHandled
                controller.deepLinkHandled = restoredDeepLinkHandled ?: false
            }
            controller
        }
        8 -> { ((captured as Retrofit).callFactory as SharedFlowImpl<Any?>).tryEmit(null); Unit }
        9 -> { (captured as SimpleProducerScopeImpl<Any?>).channel.close(null); Unit }
        10 -> { (captured as ImageLoader.Builder).extras = p1 as SupportSQLiteDatabase; Unit }
        // SQLite bind positions are 1-based, so array index 0 binds to parameter 1. For example,
        // [null, "a", 3] binds null, text and long to parameters 1 to 3. Int widens to long and
        // Float to double, and any other type throws IllegalStateException.
        11 -> { val values = captured as Array<Any?>; val statement = p1 as SQLiteStatement; values.forEachIndexed { index, value -> val bindIndex = index + 1; when { value == null -> statement.bindNull(bindIndex); value is String -> statement.bindText(bindIndex, value); value is Long -> statement.bindLong(bindIndex, value.toLong()); value is Int -> statement.bindLong(bindIndex, value.toLong()); value is Boolean -> statement.bindBoolean(bindIndex, value); value is Double -> statement.bindDouble(bindIndex, value.toDouble()); value is Float -> statement.bindDouble(bindIndex, value.toDouble()); value is ByteArray -> statement.bindBlob(bindIndex, value); else -> error("Unsupported bind type ${value::class.simpleName}") } } }
        // The enum is stored as the text the DAO maps it to, bound to the query's first parameter.
        12 -> { val contentKind = captured as ContentKind; val statement = p1 as SQLiteStatement; statement.bindText(1, VodDao_Impl.__ContentKind_enumToString(contentKind)) }
        // The state is read inside the layer block, so alpha changes update the graphics layer
        // rather than recomposing.
        13 -> { (p1 as ReusableGraphicsLayerScope).alpha = (captured as State<Float>).value; Unit }
        // The measured width in pixels is stored as a float each time the size is reported.
        14 -> { (captured as ParcelableSnapshotMutableFloatState).floatValue = (p1 as IntSize).width.toFloat(); Unit }
        // The label of the first option whose value matches the argument is returned. With no
        // match the raw value is shown, for example "x" with no option valued "x" gives "x".
        15 -> (captured as List<MultiSelectOption>).firstOrNull { it.value == p1 as String }?.label ?: p1 as String
        16 -> Unit
        // The animated scale is copied to both axes, so the pressed element shrinks uniformly.
        17 -> { val node = captured as PressScaleNode; (p1 as ReusableGraphicsLayerScope).apply { val scaleAnim = node.scale; scaleX = scaleAnim.value; scaleY = scaleAnim.value }; Unit }
        18 -> { val node = captured as FocusIndicationNode; (p1 as ReusableGraphicsLayerScope).apply { val scaleAnim = node.scaleAnim; scaleX = scaleAnim.value; scaleY = scaleAnim.value }; Unit }
        // The highlight colour fills the whole draw area.
        19 -> { val glassStyle = captured as GlassStyle; (p1 as DrawScope).drawRect(glassStyle.highlight) }
        20 -> {
            val manager = captured as ElreDexManager
            val format = p1 as Format
            val state = manager._state
            // Retries until the frame rate is stored without a concurrent change in between.
            while (true) {
                val current = state.value
                val frameRate = format.frameRate
                // Media3 reports an unknown frame rate as a negative value (NO_VALUE, -1), so any
                // negative rate is stored as 0.
                if (state.compareAndSet(current, current.copy(frameRate = if (frameRate < 0f) 0f else frameRate))) break
            }
            Unit
        }
        // A null argument is passed through as the preferred index.
        21 -> { (captured as SwitchableHttpDataSourceFactory).preferredIndex = p1 as Int?; Unit }
        // Screen readers announce the channel by its name.
        22 -> { (p1 as SemanticsPropertyReceiver).contentDescription = (captured as Channel).name; Unit }
        else -> (p1 as PlayerSettings).copy(channelLayout = captured as ChannelLayout)
    }
}
