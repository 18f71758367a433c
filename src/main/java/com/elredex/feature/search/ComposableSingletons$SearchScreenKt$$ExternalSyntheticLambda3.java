/*
 * Holds many small composable bodies in one three-argument function and picks one by the byte id
 * given to the constructor. Each call gets a scope receiver, a GapComposer and an int of change
 * flags. It casts them, checks that the scope is not null, and then either emits UI or tells the
 * composer to skip the group. Most bodies emit one localized Text used as a button label. The
 * others emit lazy-list hints and headers, a spacer, a centered spinner, an empty-state card, or a
 * divided list of expandable help and changelog rows. The id is final, so an instance renders the
 * same body on every call.
 */
package com.elredex.feature.search;

import com.elredex.stubs.compose.BoxKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import com.elredex.stubs.compose.OffsetKt;
import androidx.compose.foundation.layout.RowScope;
import com.elredex.stubs.compose.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.material3.MaterialTheme;
import com.elredex.stubs.compose.MaterialThemeKt;
import com.elredex.stubs.compose.ProgressIndicatorKt;
import com.elredex.stubs.compose.TextKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.runtime.ProvidableCompositionLocal;
import com.elredex.stubs.compose.Expect_jvmKt;
import androidx.compose.runtime.CompositionLocalMap;
import com.elredex.stubs.compose.AbsoluteAlignment;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.text.TextStyle;
import com.elredex.stubs.compose.Room;

import com.elredex.core.designsystem.component.CardsKt;
import com.elredex.core.designsystem.component.GlassLayoutKt;
import com.elredex.core.designsystem.theme.C0reSpacing;
import com.elredex.core.designsystem.theme.C0reThemeKt;
import com.elredex.feature.playerui.components.TrackSheetKt;
import com.elredex.feature.settings.SettingsOverviewKt;
import com.elredex.feature.settings.SourceQrUiKt;
import com.elredex.feature.settings.update.UpdateUiKt;
import com.elredex.feature.settings.update.UpdateViewModel;
import com.elredex.mobile.R;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements Function3 so that a Compose API expecting scoped content can call it directly. The
 * API might be a TextButton body, a lazy item or a GlassSection body. The three Object parameters
 * are cast separately in each case, because the receiver type differs between bodies.
 */
public final class ComposableSingletons$SearchScreenKt$$ExternalSyntheticLambda3 implements Function3 {
    /**
     * Picks the switch branch taken in invoke. Ids 0 to 28 have their own case. Any other byte,
     * including negative values, falls to the default branch and renders the crash-delete label.
     */
    public final byte $r8$classId;

    /**
     * Accepts any byte without checking it. An id outside 0 to 28 only shows its effect later,
     * when invoke routes it to the default branch.
     */
    public ComposableSingletons$SearchScreenKt$$ExternalSyntheticLambda3(byte b) {
        this.$r8$classId = b;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only the two layout-node bodies, 13 and 26, use these setters. Stack.set_impl takes each
        // one to write a property onto the node that the composer is currently at.
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setResolvedCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        // Node factory passed to composer.createNode when a body emits a new layout node during
        // insertion. It is not used when an existing node is reused.
        Function0 layoutNodeConstructor = ComposeUiNode.Companion.getConstructor();
        // Starting Modifier that the spacer, padding, size and width chains below build on.
        Modifier.Companion companion = Modifier.Companion;
        // Every branch returns this one Unit, so a caller gets no value back, only the side
        // effects on the composer.
        Unit unit = Unit.INSTANCE;
        // Each id selects one composable body; a body is skipped when its inputs are unchanged.
        switch (this.$r8$classId) {
            case 0: {
                // These casts throw ClassCastException if a caller passes another receiver or
                // composer type. The third argument is unboxed to the change-flag int.
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                // Throws if the receiver is null. The string is the receiver name reported in that
                // exception.
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                // The first argument is true unless bit 16 is set while bit 1 is clear. For
                // changed = 16, 16 & 17 = 16, so it is false. For changed = 17 or changed = 0 it
                // is true. The lowest bit goes in as the second argument.
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    // Resolves the label through the composer, so the text is read from resources
                    // as part of composition. The Text call passes only the string and the
                    // composer, and leaves the other parameters unset.
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.search_clear_history, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    // Leaves the text emitted earlier in place. When skipping, the body, including
                    // the string lookup, does not run.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same shape as case 0, but with the external-open label.
            case 1: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                // Like every TextButton-content case, the receiver is a RowScope, and it is only
                // null-checked, never used.
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_external_open, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Back-button label. The structure is identical to case 0.
            case 2: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_back, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Retry-button label. The structure is identical to case 0.
            case 3: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_retry, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Lazy-list item body. The receiver is a LazyItemScopeImpl, checked under the name
            // "$this$item".
            case 4: {
                LazyItemScopeImpl scope = (LazyItemScopeImpl) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$item");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    // TrackSheetKt.Hint shows the no-audio-tracks message. The trailing 0 passes
                    // no change flags down to it.
                    TrackSheetKt.Hint(Room.stringResource(R.string.playerui_no_audio_tracks, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Lazy item that only adds blank space. Its receiver is checked but unused.
            case 5: {
                LazyItemScopeImpl scope = (LazyItemScopeImpl) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$item");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    // The size modifier sets both width and height to 24, so the spacer takes 24
                    // by 24 in the list.
                    OffsetKt.Spacer(composer, SizeKt.size_3ABfNKs(companion, 24.0f));
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Shows the same playerui_default label as case 10, so two ids render the same text.
            case 6: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_default, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Save-button label. The structure is identical to case 0.
            case 7: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_save, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Ids 8 and 9 are a pair: this one shows the subtitle-delay minus label, and 9 shows
            // the plus label.
            case 8: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_subtitle_delay_minus, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Subtitle-delay plus label, the counterpart of case 8.
            case 9: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_subtitle_delay_plus, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Repeats the playerui_default label of case 6 under a different id.
            case 10: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_default, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Lazy item that emits a section header instead of a hint.
            case 11: {
                LazyItemScopeImpl scope = (LazyItemScopeImpl) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$item");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    // SectionHeader takes the search-title string resolved for the current
                    // composition.
                    TrackSheetKt.SectionHeader(Room.stringResource(R.string.playerui_opensubtitles_search, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Lazy item hint for the missing-key message, built the same way as case 4.
            case 12: {
                LazyItemScopeImpl scope = (LazyItemScopeImpl) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$item");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TrackSheetKt.Hint(Room.stringResource(R.string.playerui_opensubtitles_missing_key, composer), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Emits a layout node by hand instead of going through a Box helper. The node is a
            // full-width, center-aligned box that holds a spinner.
            case 13: {
                LazyItemScopeImpl scope = (LazyItemScopeImpl) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$item");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    // fillMaxWidth is applied first and padding 16 second. The padding is
                    // therefore inside the full width, and the spinner sits centered in the
                    // remaining space.
                    Modifier modifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 16.0f);
                    // Center alignment with the boolean set to false. The policy may come from a
                    // cache inside BoxKt rather than being rebuilt on every call.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                    // The 64-bit composite key hash is folded to an int with Long.hashCode before
                    // it is stored on the node.
                    int compositeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalScope = composer.getCurrentCompositionLocalMap();
                    // Resolves the modifier chain against this composer before it is attached to
                    // the node.
                    Modifier materializeModifier = AbsoluteAlignment.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion.getClass();
                    // A reusable node has to be opened before the node is created or reused, and
                    // it must be closed by endNode below. An unmatched start would leave the
                    // composer's groups unbalanced.
                    composer.startReusableNode();
                    // Creates the node only while the composer is inserting new content. On
                    // recomposition, the existing node is reused.
                    if (composer.getInserting()) {
                        composer.createNode(layoutNodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    // The properties are written in this order: measure policy, composition
                    // locals, then key hash. reconcile_impl runs next, and the modifier is written
                    // last.
                    Stack.set_impl(composer, measurePolicy, setMeasurePolicy);
                    Stack.set_impl(composer, currentCompositionLocalScope, setResolvedCompositionLocals);
                    Stack.set_impl(composer, compositeKeyHash, setCompositeKeyHash);
                    Stack.reconcile_impl(composer);
                    Stack.set_impl(composer, materializeModifier, setModifier);
                    // Spinner sized 28 in both dimensions. It becomes the box's single child
                    // because it is emitted between the node's start and end.
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(companion, 28.0f), 0L, 0.0f, 0, 0.0f, composer, 6, 62);
                    // Closes the node opened by startReusableNode. Children emitted after this
                    // point would attach to the parent instead.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Confirm label for the external action. It sits next to the cancel label in case 15.
            case 14: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_external_confirm, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Cancel label for the external action, matching case 14.
            case 15: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.playerui_external_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Lazy item that shows a loading message styled from the Material theme instead of
            // Text's defaults.
            case 16: {
                LazyItemScopeImpl scope = (LazyItemScopeImpl) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$item");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    String stringResource = Room.stringResource(R.string.settings_diag_loading, composer);
                    ProvidableCompositionLocal localMaterialTheme = MaterialThemeKt._localMaterialTheme;
                    // Reads the theme from the composition local, so the style follows the nearest
                    // MaterialTheme provider above this item.
                    TextStyle textStyle = ((MaterialTheme.Values) composer.consume(localMaterialTheme)).getTypography().getBodyMedium();
                    // The text color is the theme's onSurfaceVariant, taken from the same theme
                    // values as the typography.
                    long onSurfaceVariant = MaterialThemeKt.getOnSurfaceVariant(((MaterialTheme.Values) composer.consume(localMaterialTheme)).getColorScheme());
                    ((C0reSpacing) composer.consume(C0reThemeKt.LocalC0reSpacing)).getClass();
                    // Unlike the button labels, this call passes padding 16, the theme color and
                    // bodyMedium, so the trailing int differs from the button cases.
                    TextKt.Text_Nvy7gAk(stringResource, OffsetKt.padding_3ABfNKs(companion, 16.0f), onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131064);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Disable label for the PIN setting. The structure is identical to case 0.
            case 17: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.settings_pin_disable, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Save-client label from the settings strings. The structure is identical to case 0.
            case 18: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.settings_trakt_save_client, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Left out, nothing creates them: 19 (updates section; its content, SearchScreenLambda20's 10, is excluded), 20, 21 (privacy section: PrivacyPolicyRow has no trace).
            case 19: case 20: case 21:
                // Ids 19 to 21 emit nothing and return Unit, so an instance built with one of them
                // renders an empty slot.
                return unit;
            // GlassSection content body. It renders every entry of HELP_ITEMS as an expandable
            // row, with dividers between the rows.
            case 22: {
                ColumnScopeInstance scope = (ColumnScopeInstance) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$GlassSection");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    // Each element must be a Pair of two Numbers, taken as a title resource id and
                    // a body resource id. Another element type fails at the cast.
                    Iterator iterator = SettingsOverviewKt.HELP_ITEMS.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        // Guards against the running index wrapping past Int.MAX_VALUE into
                        // negative values. In that case throwIndexOverflow throws before any row
                        // is emitted.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        Pair pair = (Pair) next;
                        int titleRes = ((Number) pair.getFirst()).intValue();
                        int bodyRes = ((Number) pair.getSecond()).intValue();
                        // A divider goes before every row except the first, so three items give
                        // row, divider, row, divider, row. An empty list emits nothing.
                        if (index > 0) {
                            // Both branches open a replace group, and the two branches use
                            // different keys. The composer can then tell the divider path from the
                            // no-divider path when an index changes role.
                            composer.startReplaceGroup(-1599965993);
                            GlassLayoutKt.GlassSectionDivider(0, composer);
                        } else {
                            composer.startReplaceGroup(1940681952);
                        }
                        // Closes whichever group was opened above, so the group structure stays
                        // balanced on both paths.
                        composer.endReplaceGroup();
                        // Both resource ids are resolved to strings and passed into ExpandableRow.
                        // An id missing from the resources fails at this lookup.
                        SettingsOverviewKt.ExpandableRow(Room.stringResource(titleRes, composer), Room.stringResource(bodyRes, composer), composer, 0);
                        index = nextIndex;
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Lazy item that wraps a help section. It passes the content lambda stored in
            // SourceQrUiKt._lambda$_244459233.
            case 23: {
                LazyItemScopeImpl scope = (LazyItemScopeImpl) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$item");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    // Passes the section title and the content lambda with modifier null. The two
                    // trailing ints go to GlassSection as its flag arguments.
                    GlassLayoutKt.GlassSection(null, Room.stringResource(R.string.settings_help_title, composer), SourceQrUiKt._lambda$_244459233, composer, 3072, 5);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same loop as case 22, but over CHANGELOG_ITEMS and with its own pair of
            // replace-group keys.
            case 24: {
                ColumnScopeInstance scope = (ColumnScopeInstance) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$GlassSection");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    Iterator iterator = SettingsOverviewKt.CHANGELOG_ITEMS.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        // Same overflow guard as in case 22. It throws before a negative index
                        // could choose the divider branch.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        Pair pair = (Pair) next;
                        int titleRes = ((Number) pair.getFirst()).intValue();
                        int bodyRes = ((Number) pair.getSecond()).intValue();
                        // Every changelog entry after the first is preceded by a divider.
                        if (index > 0) {
                            composer.startReplaceGroup(-518157706);
                            GlassLayoutKt.GlassSectionDivider(0, composer);
                        } else {
                            composer.startReplaceGroup(1117000481);
                        }
                        composer.endReplaceGroup();
                        SettingsOverviewKt.ExpandableRow(Room.stringResource(titleRes, composer), Room.stringResource(bodyRes, composer), composer, 0);
                        index = nextIndex;
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Lazy item that wraps a changelog section. It uses the content lambda stored in
            // SourceQrUiKt._lambda$_1231041922.
            case 25: {
                LazyItemScopeImpl scope = (LazyItemScopeImpl) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$item");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    GlassLayoutKt.GlassSection(null, Room.stringResource(R.string.settings_changelog_title, composer), SourceQrUiKt._lambda$_1231041922, composer, 3072, 5);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Empty-state lazy item. It has the same hand-built node sequence as case 13, but its
            // modifier is full width with no padding.
            case 26: {
                LazyItemScopeImpl scope = (LazyItemScopeImpl) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$item");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    Modifier fillMaxWidth = SizeKt.fillMaxWidth(companion, 1.0f);
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                    int compositeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalScope = composer.getCurrentCompositionLocalMap();
                    Modifier materializeModifier = AbsoluteAlignment.materializeModifier(composer, fillMaxWidth);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(layoutNodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Stack.set_impl(composer, measurePolicy, setMeasurePolicy);
                    Stack.set_impl(composer, currentCompositionLocalScope, setResolvedCompositionLocals);
                    Stack.set_impl(composer, compositeKeyHash, setCompositeKeyHash);
                    Stack.reconcile_impl(composer);
                    Stack.set_impl(composer, materializeModifier, setModifier);
                    // Title and summary are resolved before the EmptyState call so that both can
                    // be passed in one call.
                    String title = Room.stringResource(R.string.settings_no_sources, composer);
                    String summary = Room.stringResource(R.string.settings_no_sources_summary, composer);
                    // EmptyState gets the title, the summary and the value returned by
                    // Room.getLiveTv$1(). It becomes the centered child of the node.
                    CardsKt.EmptyState(0, 52, composer, null, Room.getLiveTv$1(), title, summary, null, null);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Share label for the crash screen. The structure is identical to case 0.
            case 27: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.settings_crash_share, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Copy label for the crash screen. The structure is identical to case 0.
            case 28: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.settings_crash_copy, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Reached by id 29 and above and by any negative id. It renders the crash-delete
            // label.
            default: {
                RowScope scope = (RowScope) obj;
                GapComposer composer = (GapComposer) obj2;
                int changed = ((Integer) obj3).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$TextButton");
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    TextKt.Text_Nvy7gAk(Room.stringResource(R.string.settings_crash_delete, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
