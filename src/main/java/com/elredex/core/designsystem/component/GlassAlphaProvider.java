/*
 * Function0 that returns a boxed 0.5F when built with enabled true and 0.0F otherwise.
 */
package com.elredex.core.designsystem.component;

import kotlin.jvm.functions.Function0;

public final class GlassAlphaProvider implements Function0 {
    public final boolean $enabled;

    public GlassAlphaProvider(boolean enabled) {
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke() {
        return this.$enabled ? 0.5F : 0.0F;
    }
}
