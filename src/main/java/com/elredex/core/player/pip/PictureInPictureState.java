/*
 * Holds picture-in-picture state as four MutableStateFlow fields, each exposed read-only through
 * asStateFlow: PiP active, player visible, an aspect pair and an integer for enter requests. They
 * start at false, false, 16 and 9, and 0. No method here changes them; the underscored fields are
 * public and writable directly.
 */
package com.elredex.core.player.pip;

import kotlin.Pair;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

public final class PictureInPictureState {
    public final MutableStateFlow _inPip;

    @NotNull
    public final StateFlow inPictureInPicture;
    public final MutableStateFlow _playerVisible;

    @NotNull
    public final StateFlow playerVisible;
    public final MutableStateFlow _aspect;

    @NotNull
    public final StateFlow aspectRatio;

    public final MutableStateFlow _requests;

    @NotNull
    public final StateFlow enterRequests;

    public PictureInPictureState() {
        MutableStateFlow stateFlowImpl = StateFlowKt.MutableStateFlow(false);
        this._inPip = stateFlowImpl;
        this.inPictureInPicture = FlowKt.asStateFlow(stateFlowImpl);
        MutableStateFlow stateFlowImpl2 = StateFlowKt.MutableStateFlow(false);
        this._playerVisible = stateFlowImpl2;
        this.playerVisible = FlowKt.asStateFlow(stateFlowImpl2);
        MutableStateFlow stateFlowImpl3 = StateFlowKt.MutableStateFlow(new Pair(Integer.valueOf(16), 9));
        this._aspect = stateFlowImpl3;
        this.aspectRatio = FlowKt.asStateFlow(stateFlowImpl3);
        // A StateFlow ignores a value equal to its current one, so collectors only see this
        // integer when it actually changes.
        MutableStateFlow stateFlowImpl4 = StateFlowKt.MutableStateFlow(0);
        this._requests = stateFlowImpl4;
        this.enterRequests = FlowKt.asStateFlow(stateFlowImpl4);
    }
}
