/*
 * Provides a single-argument callback whose behavior is fixed by the constructor used. Variant 0
 * reacts to a focus change of a legacy text field. It starts or ends the input session, then
 * either launches a coroutine built from the requester and layout proxy (when focused) or clears
 * the selection (when unfocused). Variant 1 fills a lazy list with one settings section: an
 * optional heading, one or more rows per setting group, then fixed extra rows for the ABOUT and
 * PLAYBACK sections. The casts in invoke only match the values stored by the constructor that set
 * classId.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.relocation.BringIntoViewRequesterImpl
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.`AlertDialogKt$$ExternalSyntheticLambda14`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import coil3.`RealImageLoader$execute$result$1`
import com.elredex.feature.livetv.LiveTvLambda0
import com.elredex.feature.search.SearchScreenLambda20
import com.elredex.feature.settings.DiagnosticsInfo
import com.elredex.feature.settings.OVERVIEW_GROUPS
import com.elredex.feature.settings.SettingKey
import com.elredex.feature.settings.SettingsRouteActions
import com.elredex.feature.settings.SettingsScreenLambda24
import com.elredex.feature.settings.SettingsSection
import com.elredex.feature.settings.SettingsUiState
import com.elredex.feature.settings.SourceQrUiLambda6
import com.elredex.feature.settings.changelogItem
import com.elredex.feature.settings.emptySourcesItem
import com.elredex.feature.settings.helpItem
import com.elredex.feature.settings.privacyItem
import com.elredex.feature.settings.updatesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// classId selects which of the merged lambdas runs; the captured values change meaning with it.
class `CoreTextFieldKt$$ExternalSyntheticLambda5` private constructor(
    private val classId: Byte,
    private val stateOrGroups: Any?,
    private val enabled: Boolean,
    private val serviceOrSection: Any?,
    private val valueOrUiState: Any?,
    private val optionsOrInfo: Any?,
    private val mappingOrText: Any?,
    private val managerOrActions: Any?,
    private val scopeOrCallback: Any?,
    private val requesterOrDiagnostics: Any?,
) : (Any?) -> Unit {
    /**
     * Focus variant: writeable is stored as enabled and decides whether gaining focus starts an
     * input session.
     */
    constructor(
        legacyTextFieldState: LegacyTextFieldState,
        writeable: Boolean,
        textInputService: TextInputService,
        value: TextFieldValue,
        imeOptions: ImeOptions,
        offsetMapping: OffsetMapping,
        manager: TextFieldSelectionManager,
        scope: CoroutineScope,
        requester: BringIntoViewRequesterImpl,
    ) : this(
        0,
        legacyTextFieldState,
        writeable,
        textInputService,
        value,
        imeOptions,
        offsetMapping,
        manager,
        scope,
        requester,
    )

    /**
     * Settings variant: groups goes into the first slot and showHeading into the Boolean slot, so
     * the argument order differs from the field order.
     */
    constructor(
        showHeading: Boolean,
        groups: List<List<*>>,
        section: SettingsSection,
        uiState: SettingsUiState,
        info: DiagnosticsInfo,
        text: String,
        actions: SettingsRouteActions,
        sourceCallback: Function1<*, *>,
        diagnosticsState: MutableState<*>,
    ) : this(
        1,
        groups,
        showHeading,
        section,
        uiState,
        info,
        text,
        actions,
        sourceCallback,
        diagnosticsState,
    )

    /**
     * p1 must be a FocusStateImpl for variant 0 and a LazyListIntervalContent for variant 1; any
     * other type fails the cast with ClassCastException.
     */
    public override fun invoke(p1: Any?) {
        when (classId.toInt()) {
            0 -> {
                val legacyTextFieldState = stateOrGroups as LegacyTextFieldState
                val textInputService = serviceOrSection as TextInputService
                val value = valueOrUiState as TextFieldValue
                val imeOptions = optionsOrInfo as ImeOptions
                val offsetMapping = mappingOrText as OffsetMapping
                val manager = managerOrActions as TextFieldSelectionManager
                val scope = scopeOrCallback as CoroutineScope
                val requester = requesterOrDiagnostics as BringIntoViewRequesterImpl
                val focusState = p1 as FocusStateImpl
                // Acts only when focus actually changes, so repeated callbacks with the same focus
                // state neither restart nor end the session.
                if (legacyTextFieldState.hasFocus != focusState.isFocused) {
                    legacyTextFieldState.hasFocus = focusState.isFocused
                    // Gaining focus while not writeable falls to the else branch and ends any
                    // session, the same as losing focus.
                    if (legacyTextFieldState.hasFocus && enabled) {
                        startInputSession(
                            textInputService,
                            legacyTextFieldState,
                            value,
                            imeOptions,
                            offsetMapping,
                        )
                    } else {
                        endInputSession(legacyTextFieldState)
                    }
                    // When focused, the coroutine is launched only if a layout result already
                    // exists; the early return skips the deselect below in both cases.
                    if (focusState.isFocused) {
                        val textLayoutResultProxy = legacyTextFieldState.layoutResult
                        if (textLayoutResultProxy != null) {
                            scope.launch(
                                block = `RealImageLoader$execute$result$1`(
                                    requester,
                                    value,
                                    legacyTextFieldState,
                                    textLayoutResultProxy,
                                    offsetMapping,
                                    null,
                                    4,
                                ) as suspend CoroutineScope.() -> Unit,
                            )
                        }
                        return Unit
                    }
                    // Reached only when focus was just lost, so losing focus always clears the
                    // selection.
                    manager.deselect(null)
                }
            }
            else -> {
                val groups = stateOrGroups as List<List<*>>
                val section = serviceOrSection as SettingsSection
                val uiState = valueOrUiState as SettingsUiState
                val sources = uiState.sources
                val info = optionsOrInfo as DiagnosticsInfo
                val text = mappingOrText as String
                val actions = managerOrActions as SettingsRouteActions
                val sourceCallback = scopeOrCallback as Function1<*, *>
                val diagnosticsState = requesterOrDiagnostics as MutableState<*>
                val content = p1 as LazyListIntervalContent
                // Here enabled carries showHeading; the heading row is added before any group
                // rows.
                if (enabled) {
                    val heading = SearchScreenLambda20(section, 13)
                    content.item(key = "heading", content = ComposableLambdaImpl(151164685, true, heading))
                }
                for (group in groups) {
                    // Each group's first element must be a SettingKey; an empty group makes
                    // first() throw NoSuchElementException. Item keys must be unique within the
                    // lazy list, so these names must not repeat across groups.
                    val key = group.first() as SettingKey
                    // Two setting keys get dedicated rows; every other group is one item.
                    when (key.ordinal) {
                        // This case adds up to four rows in a fixed order. An empty-sources
                        // placeholder appears only with no sources, the QR-scan row always, a
                        // local-network row only when localNetworkGranted is non-null, and the
                        // source list only when sources exist. Example: two sources and a null
                        // grant add just source-qr-scan and source-list.
                        22 -> {
                            if (sources.isEmpty()) {
                                content.item(key = key.name, content = emptySourcesItem)
                            }
                            val qrScan = SearchScreenLambda20(actions, 14)
                            content.item(
                                key = "source-qr-scan",
                                content = ComposableLambdaImpl(2105321126, true, qrScan),
                            )
                            val localNetworkGranted = uiState.localNetworkGranted
                            if (localNetworkGranted != null) {
                                val localNetwork = SettingsScreenLambda24(localNetworkGranted, actions)
                                content.item(
                                    key = "local-network",
                                    content = ComposableLambdaImpl(-2128529725, true, localNetwork),
                                )
                            }
                            if (!sources.isEmpty()) {
                                val sourceList = `AlertDialogKt$$ExternalSyntheticLambda14`(uiState, sourceCallback, 16)
                                content.item(
                                    key = "source-list",
                                    content = ComposableLambdaImpl(2116385428, true, sourceList),
                                )
                            }
                        }
                        // Keyed by the bare key name, whereas ordinary groups get a "group-"
                        // prefix, so the two kinds of row never share a key.
                        35 -> {
                            val row = `AlertDialogKt$$ExternalSyntheticLambda14`(uiState, actions, 17)
                            content.item(key = key.name, content = ComposableLambdaImpl(-717273443, true, row))
                        }
                        else -> {
                            // Every other group becomes a single row that receives the whole group
                            // plus the UI state, diagnostics info, text and actions.
                            val groupRow = LiveTvLambda0(group, uiState, info, text, actions, 4)
                            content.item(
                                key = "group-${key.name}",
                                content = ComposableLambdaImpl(-1510097155, true, groupRow),
                            )
                        }
                    }
                }
                // ABOUT appends four fixed rows after all group rows, in this order.
                if (section == SettingsSection.ABOUT) {
                    val overviewGroups = OVERVIEW_GROUPS
                    content.item(key = "updates", content = updatesItem)
                    content.item(key = "privacy", content = privacyItem)
                    content.item(key = "help", content = helpItem)
                    content.item(key = "changelog", content = changelogItem)
                }
                // PLAYBACK appends one diagnostics row driven by the captured mutable state, after
                // the group rows.
                if (section == SettingsSection.PLAYBACK) {
                    val diagnostics = SourceQrUiLambda6(diagnosticsState, 3)
                    content.item(
                        key = "device-diagnostics",
                        content = ComposableLambdaImpl(663287701, true, diagnostics),
                    )
                }
            }
        }
        return Unit
    }
}
