package com.elredex.core.player.multiview;

/** Decoder preference per slot. */
public enum DecoderPreference {
  /**
   * Constant order fixes ordinal() and compareTo results.
   */
  HARDWARE,
  SOFTWARE,
}
