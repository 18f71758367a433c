package com.elredex.core.cast;

import android.content.Context;

import androidx.room.support.AutoCloser$$ExternalSyntheticLambda0;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.internal.cast.zzba;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the Cast framework options used when the shared CastContext is created.
 */
public final class C0reCastOptionsProvider implements OptionsProvider {
    @Override // com.google.android.gms.cast.framework.OptionsProvider
    public final List<zzba> getAdditionalSessionProviders(Context context) {
        // Returns null, so no additional session providers are supplied.
        return null;
    }

    @Override // com.google.android.gms.cast.framework.OptionsProvider
    public final CastOptions getCastOptions(Context context) {
        ArrayList list = new ArrayList();
        LaunchOptions launchOptions = new LaunchOptions();
        ArrayList secondList = new ArrayList();
        CastMediaOptions mediaOptions = CastOptions.zzc;
        if (mediaOptions != null) {
            // 0.05000000074505806 is the float 0.05f widened to double. Both lists passed in are
            // new and empty.
            return new CastOptions("CC1AD845", list, true, launchOptions, true, mediaOptions, true, 0.05000000074505806, false, false,
                    false, secondList, true, false, CastOptions.zza, CastOptions.zzb, false, false, null);
        }
        AutoCloser$$ExternalSyntheticLambda0.m$1("use Optional.orNull() instead of Optional.or(null)");
        // Reached only when the shared media options are null. In that case no CastOptions object
        // is built.
        return null;
    }
}
