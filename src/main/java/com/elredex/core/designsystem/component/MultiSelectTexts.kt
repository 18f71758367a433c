package com.elredex.core.designsystem.component

/** Übersetzte Texte der Mehrfachauswahl. */
data class MultiSelectTexts(
    val reset: String,
    val done: String,
    val orderHint: String,
    val customLabel: String,
    val add: String,
    val moveUp: (String) -> String,
    val moveDown: (String) -> String,
    val remove: (String) -> String,
)
