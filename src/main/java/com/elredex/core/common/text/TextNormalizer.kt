package com.elredex.core.common.text

import java.text.Normalizer

/**
 * Search folding: "Bokker" must find "Bökker".
 */
object TextNormalizer {

    /**
     * NFD splits "ö" into "o" plus a combining diaeresis. Deleting the marks folds "Bökker" to
     * "bokker".
     */
    val diacritics = Regex("\\p{InCombiningDiacriticalMarks}+")

    // Anything that is not a letter or a digit separates words.
    val ftsUnsafe = Regex("[^\\p{L}\\p{N}]+")

    /** Lowercase, diacritic-stripped. No Android APIs: JVM unit tested. */
    fun fold(input: String): String =
        // ß is the one folding that is NOT decomposition: NFD leaves it intact, so
        // it is mapped explicitly.
        Normalizer.normalize(input, Normalizer.Form.NFD)
            .replace(diacritics, "")
            .lowercase()
            .replace("ß", "ss")
}
