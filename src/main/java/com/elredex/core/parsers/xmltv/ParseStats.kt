package com.elredex.core.parsers.xmltv

/** Counters of one XMLTV parse; they fill while the item sequence is consumed. */
class ParseStats {
    /** Programmes dropped because their start time was missing or unparseable. */
    var skipped = 0
}
