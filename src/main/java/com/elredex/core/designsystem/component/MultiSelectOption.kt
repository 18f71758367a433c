package com.elredex.core.designsystem.component

/** Eine Option der Mehrfachauswahl: Wert und angezeigter Text. */
data class MultiSelectOption(val value: String, val label: String)
