/*
 * Reads the inPictureInPicture state flow from the injected PictureInPictureState once, at
 * construction. It republishes that same flow object for the shell to collect.
 */
package com.elredex.mobile.navigation;

import androidx.lifecycle.ViewModel;

import com.elredex.core.player.pip.PictureInPictureState;

import kotlinx.coroutines.flow.StateFlow;

/** Exposes the picture-in-picture state to the app shell. */
public final class ShellViewModel extends ViewModel {
    public final StateFlow inPictureInPicture;

    public ShellViewModel(PictureInPictureState pictureInPictureState) {
        // Throws NullPointerException on a null state before the field is read.
        pictureInPictureState.getClass();
        this.inPictureInPicture = pictureInPictureState.inPictureInPicture;
    }
}
