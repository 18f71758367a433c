package com.elredex.core.player.engine

/** The running sleep timer: a wall-clock end, or the end of the current item; both unset when off. */
internal class SleepTimer {
    var endsAtMs: Long? = null
    var atEndOfItem: Boolean = false
}
