/*
 * Composable consent dialog shown before handing a URL to an external player. It also holds a
 * fixed set of stream scheme names.
 */
package com.elredex.feature.playerui.external;

import androidx.compose.material3.MenuKt$$ExternalSyntheticLambda3;
import androidx.compose.material3.SheetDefaultsKt$$ExternalSyntheticLambda4;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.ScopeUpdateScope;
import com.elredex.stubs.compose.Expect_jvmKt;
import com.elredex.stubs.compose.Room;

import com.elredex.core.designsystem.component.GlassDialogsKt;
import com.elredex.feature.home.HomeScreenLambda;
import com.elredex.mobile.R;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class ExternalPlayerHandoffKt {
    /**
     * Holds six lowercase scheme names as an unordered set.
     */
    public static final Set<String> ANDROID_SCHEMES = ArraysKt.toSet(new String[]{"http", "https", "rtsp", "rtmp", "udp", "rtp"});

    /**
     * Builds a GlassDialog with a localized title and text. onConfirm feeds one slot lambda,
     * onDismiss feeds both the dismiss callback and another slot, and the url feeds a third slot.
     * The function registers itself to be restarted with the same arguments.
     */
    public static final void ExternalPlayerConsentDialog(final String url, final Function0<Unit> onConfirm, final Function0<Unit> onDismiss, GapComposer composer, final int changed) {
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        composer.startRestartGroup(-156472739);
        // Bit 4 or 2 records whether url changed, and bit 32 or 16 whether onConfirm is a new
        // instance. onDismiss gets no comparison here, so its bits come only from the caller's
        // changed value.
        int dirty = (composer.changed(url) ? 4 : 2) | changed | (composer.changedInstance(onConfirm) ? 32 : 16);
        // The body is skipped only when the masked bits equal 146 (128+16+2), meaning url
        // unchanged, onConfirm unchanged and the caller's 128 bit set.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            String title = Room.stringResource(R.string.playerui_external_title, composer);
            String text = Room.stringResource(R.string.playerui_external_text, composer);
            GlassDialogsKt.GlassDialog(onDismiss, title, (Function2) Expect_jvmKt.rememberComposableLambda(-820988154, new HomeScreenLambda(onConfirm, (byte) 11), composer), null, text, (Function2) Expect_jvmKt.rememberComposableLambda(-303745911, new HomeScreenLambda(onDismiss, (byte) 12), composer), false, (Function2) Expect_jvmKt.rememberComposableLambda(-1878375141, new SheetDefaultsKt$$ExternalSyntheticLambda4(url, (byte) 5), composer), composer, 12779910, 72);
        } else {
            composer.skipToGroupEnd();
        }
        // A null scope means the group cannot be restarted, so no restart lambda is registered.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new MenuKt$$ExternalSyntheticLambda3(url, onConfirm, onDismiss, changed, (byte) 21));
        }
    }
}
