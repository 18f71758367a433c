package com.elredex.core.designsystem.component

/** Übersetzte Texte der Mehrfachauswahl. */
data class MultiSelectTexts(
    val reset: String,
    val done: String,
    val orderHint: String,
    val customLabel: String,
    val add: String,
    val moveUp: (MultiSelectOption) -> Unit,
    val moveDown: (MultiSelectOption) -> Unit,
    val remove: (MultiSelectOption) -> Unit,
)
