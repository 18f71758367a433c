package com.elredex.core.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

/**
 * Supplies the Cast framework options used when the shared CastContext is created.
 */
public final class C0reCastOptionsProvider implements OptionsProvider {
    @Override // com.google.android.gms.cast.framework.OptionsProvider
    public final List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returns null, so no additional session providers are supplied.
        return null;
    }

    @Override // com.google.android.gms.cast.framework.OptionsProvider
    public final CastOptions getCastOptions(Context context) {
        // The builder's defaults otherwise: no extra namespaces, default launch and media options,
        // saved sessions resumed, reconnection service on, volume step 0.05.
        return new CastOptions.Builder()
                .setReceiverApplicationId("CC1AD845")
                .setStopReceiverApplicationWhenEndingSession(true)
                .build();
    }
}
