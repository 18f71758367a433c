/*
 * Two composable lambdas created once at class load, so the same instances are reused on every
 * composition.
 */
package com.elredex.feature.playerui.external;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.elredex.feature.search.ComposableSingletons$SearchScreenKt$$ExternalSyntheticLambda3;

public abstract class ExternalPlayerHandoffSingletons {
    /**
     * The key 2055563676 identifies this lambda to the runtime, and it wraps variant 14.
     */
    public static final ComposableLambdaImpl firstLambda = new ComposableLambdaImpl(2055563676, false, new ComposableSingletons$SearchScreenKt$$ExternalSyntheticLambda3((byte) 14));

    /**
     * This lambda uses key -1722161377 and wraps variant 15.
     */
    public static final ComposableLambdaImpl secondLambda = new ComposableLambdaImpl(-1722161377, false, new ComposableSingletons$SearchScreenKt$$ExternalSyntheticLambda3((byte) 15));
}
