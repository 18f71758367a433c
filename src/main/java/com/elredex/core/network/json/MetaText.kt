package com.elredex.core.network.json

import kotlin.text.Regex

/**
 * Estrazione best-effort di anno e durata da testi di metadata (es. `2022-11-25`, `2h 06m`, `76m`).
 * NESSUN dato inventato: null se non estratto.
 */
internal object MetaText {
    /**
     * Lookarounds stop a match inside longer digit runs, so "12022" gives no year.
     */
    val yearRegex = Regex("(?<!\\d)(18|19|20)\\d{2}(?!\\d)")
    val digits = Regex("\\d+")

    /** Anno 4 cifre (18xx/19xx/20xx) o null. */
    fun year(text: String?): Int? = text?.let { yearRegex.find(it)?.value?.toIntOrNull() }

    /**
     * Durata in secondi o null. Formati: `117`, `2h 06m`, `1h7m`, `117 minuti`, `117m`, e
     * **`HH:MM:SS` / `MM:SS`**. `null` se non estratta.
     */
    fun runtimeSeconds(text: String?): Long? {
        if (text.isNullOrBlank()) return null
        // Formato a ore/minuti/secondi `H:MM:SS` o `M:SS`.
        val parts = text.trim().split(':')
        // Two parts are read as M:SS and three as H:MM:SS: "1:30" gives 90 and "2:05:30" gives
        // 7530.
        if (parts.size in 2..3 && parts.all { it.trim().toLongOrNull() != null }) {
            var sec = 0L
            for (p in parts) sec = sec * 60 + p.trim().toLong()
            return sec
        }
        val s = text.lowercase()
        val h = Regex("""(\d+)\s*h""").find(s)?.groupValues?.get(1)?.toLongOrNull()
        val m = Regex("""(\d+)\s*m""").find(s)?.groupValues?.get(1)?.toLongOrNull()
        // "2h 06m" gives 2*3600 + 6*60 = 7560, and either unit alone is enough.
        if (h != null || m != null) return (m ?: 0L) * 60 + (h ?: 0L) * 3600
        val only = digits.find(s)?.value?.toLongOrNull() ?: return null
        // A bare number counts as minutes, so "117" gives 7020.
        return only * 60
    }
}
