/*
 * A Compose lambda with two variants over one profile and two callbacks. Variant 0 emits a row
 * layout node directly. It builds a row measure policy with spacing 8 and top alignment, then
 * creates or reuses the node. It sets the policy, the composition locals, the key hash and the
 * modifier, then emits an edit button and, for non-default profiles, a delete button. Variant 1
 * delegates to ProfileDeleteDialog with the same profile and both callbacks.
 */
package com.elredex.feature.settings;

import com.elredex.stubs.compose.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.runtime.CompositionLocalMap;
import com.elredex.stubs.compose.AbsoluteAlignment;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutNode;
import com.elredex.stubs.compose.Room;

import com.elredex.core.designsystem.component.CardsKt;
import com.elredex.core.designsystem.theme.C0reThemeKt;
import com.elredex.core.model.Profile;
import com.elredex.mobile.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0: trailing actions for a profile row — edit always, delete only for non-default profiles.
 * Variant 1: the confirmation dialog before deleting a profile; there the two callbacks are cancel and
 * confirm.
 */
public final class ProfileRowActions implements Function2 {
    public final byte variant;
    public final Profile profile;
    public final Function0 onEdit;
    public final Function0 onDelete;

    /**
     * The int argument only tells this constructor apart from the other; it is ignored, and the
     * variant is fixed at 1.
     */
    public ProfileRowActions(Profile profile, Function0 onEdit, Function0 onDelete, int unused) {
        variant = 1;
        this.profile = profile;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
    }

    /**
     * Builds variant 0, the row of trailing buttons.
     */
    public ProfileRowActions(Function0 onEdit, Profile profile, Function0 onDelete) {
        variant = 0;
        this.onEdit = onEdit;
        this.profile = profile;
        this.onDelete = onDelete;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        byte kind = variant;
        Unit unit = Unit.INSTANCE;
        Profile profile = this.profile;
        switch (kind) {
            case 0:
                {
                    GapComposer composer = (GapComposer) composerArg;
                    int flags = (Integer) flagsArg;
                    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                        composer.consume(C0reThemeKt.LocalC0reSpacing);
                        // Children are spaced 8 apart, mirrored for right-to-left layouts, and
                        // aligned to the top.
                        MeasurePolicy policy = RowKt.rowMeasurePolicy(new Arrangement.SpacedAligned(8.0F,
                                true, null), Alignment.Companion.getTop(), composer,
                                0);
                        int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap map = composer.getCurrentCompositionLocalMap();
                        Modifier modifier = AbsoluteAlignment.materializeModifier(composer,
                                Modifier.Companion);
                        // startReusableNode is paired with the endNode at the end of the branch;
                        // in between, the node is created on first insertion and reused on
                        // recomposition.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(LayoutNode.Companion.getConstructor$ui());
                        } else {
                            composer.useNode();
                        }
                        // Node properties are applied in this order: measure policy, composition
                        // locals, key hash, then reconcile, and the modifier last.
                        Stack.set_impl(composer, policy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        Stack.set_impl(composer, map, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
                        Stack.reconcile_impl(composer);
                        Stack.set_impl(composer, modifier, ComposeUiNode.Companion.getSetModifier());
                        CardsKt.GlassIconButton_V_9fs2A(Room.getEdit(),
                                Room.stringResource(R.string.settings_profile_edit_action, composer), onEdit, null,
                                false, 0L, composer, 0, 56);
                        // The default profile cannot be removed.
                        if (!profile.isDefault()) {
                            // Giving the two branches distinct group keys lets the composer tell
                            // them apart, so when isDefault flips the delete button is inserted or
                            // removed as a whole group.
                            composer.startReplaceGroup(959114786);
                            CardsKt.GlassIconButton_V_9fs2A(Room.getDelete(),
                                    Room.stringResource(R.string.settings_remove, composer), onDelete, null, false, 0L,
                                    composer, 0, 56);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(959234911);
                            composer.endReplaceGroup();
                        }
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    GapComposer composer = (GapComposer) composerArg;
                    // The incoming flags are ignored; a fixed mask goes through updateChangedFlags
                    // before the dialog is called.
                    int updateChangedFlags = Stack.updateChangedFlags(385);
                    SourceQrUiKt.ProfileDeleteDialog(profile, onEdit, onDelete, composer, updateChangedFlags);
                    return unit;
                }
        }
    }
}
