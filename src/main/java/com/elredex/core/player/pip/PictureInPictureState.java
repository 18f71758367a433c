package com.elredex.core.player.pip;

import kotlin.Pair;

import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

/**
 * Picture-in-picture state held in mutable flows, each exposed only through a read-only view.
 */
public final class PictureInPictureState {
    public final StateFlowImpl _inPip;

    @NotNull
    public final ReadonlyStateFlow inPictureInPicture;
    public final StateFlowImpl _playerVisible;

    @NotNull
    public final ReadonlyStateFlow playerVisible;
    public final StateFlowImpl _aspect;

    @NotNull
    public final ReadonlyStateFlow aspectRatio;

    public final StateFlowImpl _requests;

    @NotNull
    public final ReadonlyStateFlow enterRequests;

    public PictureInPictureState() {
        // Starts outside picture-in-picture with the player not visible.
        StateFlowImpl stateFlowImpl = StateFlowKt.MutableStateFlow(false);
        this._inPip = stateFlowImpl;
        this.inPictureInPicture = StateFlowKt.asStateFlow(stateFlowImpl);
        StateFlowImpl stateFlowImpl2 = StateFlowKt.MutableStateFlow(false);
        this._playerVisible = stateFlowImpl2;
        this.playerVisible = StateFlowKt.asStateFlow(stateFlowImpl2);
        // The default aspect ratio is the pair (16, 9), width first.
        StateFlowImpl stateFlowImpl3 = StateFlowKt.MutableStateFlow(new Pair(Integer.valueOf(16), 9));
        this._aspect = stateFlowImpl3;
        this.aspectRatio = StateFlowKt.asStateFlow(stateFlowImpl3);
        // The enter-request counter starts at 0.
        StateFlowImpl stateFlowImpl4 = StateFlowKt.MutableStateFlow(0);
        this._requests = stateFlowImpl4;
        this.enterRequests = StateFlowKt.asStateFlow(stateFlowImpl4);
    }
}
