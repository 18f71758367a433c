/*
 * Switches the shared ProfileSwitchController to the profile whose Long id it receives, passing
 * null as the name. Every kind takes the same call.
 */
package com.elredex.feature.vod;

import com.elredex.core.data.profile.ProfileSwitchController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProfileSwitcherSlotValueLambda implements Function1 {
    public final byte kind;
    public final ProfileSwitchController controller;

    public ProfileSwitcherSlotValueLambda(ProfileSwitchController controller, byte kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast and unboxing happen before the switch, so a null or non-Long argument throws
        // whatever the kind.
        long id = (Long) obj;
        switch (this.kind) {
            case 0:
                this.controller.switchTo(null, id);
                break;
            case 1:
                this.controller.switchTo(null, id);
                break;
            default:
                this.controller.switchTo(null, id);
                break;
        }
        return Unit.INSTANCE;
    }
}
