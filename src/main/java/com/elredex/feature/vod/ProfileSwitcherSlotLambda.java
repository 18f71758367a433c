/*
 * Serves several call sites with one Function2 over a shared ProfileSwitchController, and kind
 * picks the behaviour. Kinds 0, 1 and 3 read the arguments as a Long id and a String name and call
 * switchTo(name, id). Kind 2 renders HomeScreenKt.ProfileSwitcherSlot, kind 4
 * LiveTvScreenKt.ProfileSwitcherSlot, and any other kind InitialFocusKt.ProfileSwitcherSlot; these
 * read the arguments as a composer and an int. Callers must pass argument types matching the kind,
 * or the casts throw.
 */
package com.elredex.feature.vod;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;

import com.elredex.core.data.profile.ProfileSwitchController;
import com.elredex.feature.home.HomeScreenKt;
import com.elredex.feature.livetv.LiveTvScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileSwitcherSlotLambda implements Function2 {
    public final byte kind;
    public final ProfileSwitchController controller;

    public ProfileSwitcherSlotLambda(ProfileSwitchController controller, byte kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // Unboxing a null id throws NullPointerException.
                long id = (Long) obj;
                String name = (String) obj2;
                // switchTo takes the name first and the id second, the reverse of invoke's
                // argument order.
                this.controller.switchTo(name, id);
                return Unit.INSTANCE;
            }
            case 1: {
                long id = (Long) obj;
                String name = (String) obj2;
                this.controller.switchTo(name, id);
                return Unit.INSTANCE;
            }
            case 2: {
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).intValue();
                // In the slot branches, the passed int is read but only
                // Stack.updateChangedFlags(1) reaches the slot.
                int changedFlags = Stack.updateChangedFlags(1);
                HomeScreenKt.ProfileSwitcherSlot(this.controller, gapComposer, changedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                long id = (Long) obj;
                String name = (String) obj2;
                this.controller.switchTo(name, id);
                return Unit.INSTANCE;
            }
            case 4: {
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = Stack.updateChangedFlags(1);
                LiveTvScreenKt.ProfileSwitcherSlot(this.controller, gapComposer, changedFlags);
                return Unit.INSTANCE;
            }
            // Every kind above 4 lands here, so any new kind needs an explicit case ahead of
            // default.
            default: {
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = Stack.updateChangedFlags(1);
                InitialFocusKt.ProfileSwitcherSlot(this.controller, gapComposer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    public ProfileSwitcherSlotLambda(ProfileSwitchController controller, int changed, byte kind) {
        this.kind = kind;
        this.controller = controller;
    }
}
