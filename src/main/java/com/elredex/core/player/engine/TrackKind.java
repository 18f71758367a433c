package com.elredex.core.player.engine;

/** Category of a player track. */
public enum TrackKind {
  /**
   * Constant order fixes ordinal() values, so reordering changes them.
   */
  AUDIO,
  TEXT,
  VIDEO,
}
