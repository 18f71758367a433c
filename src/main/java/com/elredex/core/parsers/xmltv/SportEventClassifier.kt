/*
 * Holds lowercase term lists for sport categories, sport keywords, live markers and non-live
 * formats, plus a regex for matchup titles with a separator between two name runs, and a
 * whole-word substring test. containsWord compares case-sensitively, so these lowercase terms
 * match only text that was lowercased first.
 */
package com.elredex.core.parsers.xmltv

/**
 * Heuristischer Sport-Klassifikator für EPG-Events anhand von Kategorien,
 * Schlüsselwörtern, Live-Markern, Negativ-Wörtern (Magazin/Highlights) und
 * Spiel-Texten ("X vs. Y").
 */
object SportEventClassifier {
    @JvmField
    val SPORT_CATEGORIES = listOf(
        "sport", "football", "fussball", "soccer", "basketball", "tennis",
        "motorsport", "boxing", "boxen",
    )
    /**
     * Multi-word entries such as 'champions league' still work with containsWord, since only the
     * characters around the whole phrase are checked.
     */
    @JvmField
    val SPORT_KEYWORDS = listOf(
        // Wettbewerbe
        "bundesliga", "2. bundesliga", "champions league", "europa league",
        "conference league", "premier league", "la liga", "serie a",
        "ligue 1", "dfb-pokal", "dfb pokal", "fa cup", "world cup",
        "weltmeisterschaft", "em-qualifikation",
        // Ligen / Formate
        "nba", "nfl", "nhl", "mlb", "ufc", "wwe", "formel 1", "formula 1",
        "f1", "motogp", "grand prix", "atp", "wta",
        // Turniere / Sportarten
        "wimbledon", "us open", "french open", "australian open",
        "darts", "snooker", "handball", "eishockey", "ice hockey",
        "biathlon", "ski alpin", "skispringen", "radsport", "tour de france",
        "boxkampf", "fussball", "football", "soccer", "basketball", "tennis",
        "golf", "rugby", "cricket", "volleyball",
    )
    @JvmField
    val LIVE_MARKERS = listOf(
        "live", "livestream", "direkt", "en vivo", "en direct", "in diretta",
    )
    @JvmField
    val NEGATIVE_KEYWORDS = listOf(
        "highlights", "zusammenfassung", "wiederholung", "replay",
        "magazin", "magazine", "news", "nachrichten",
        "dokumentation", "documentary", "talk", "classics", "klassiker",
        "rewind", "recap",
    )
    /** Erkennt "X vs Y" / "X - Y" / "X @ Y" Match-Versionen. Mind. 2 Team-Tokens. */
    @JvmField
    val MATCHUP = Regex("""\p{L}[\p{L}\d.'\s]{1,40}\s(?:vs\.?|v\.?|-|–|@)\s\p{L}[\p{L}\d.'\s]{1,40}""")

    /** Wortgrenze: Schlüsselwort darf nicht von anderen Buchstaben oder Ziffern eingerahmt sein. */
    @JvmStatic
    fun containsWord(text: String, needle: String): Boolean {
        // Each occurrence is tested in turn. In 'af1 f1' with needle 'f1', index 1 fails the start
        // check because 'a' comes before it, and index 4 succeeds.
        var i = text.indexOf(needle)
        while (i >= 0) {
            val start = i == 0 || !text[i - 1].isLetterOrDigit()
            // The length check short-circuits before indexing, so a match at the very end of the
            // text needs no following character.
            val end = i + needle.length >= text.length || !text[i + needle.length].isLetterOrDigit()
            if (start && end) return true
            // Searching again from i+1, not from past the match, also finds overlapping
            // occurrences.
            i = text.indexOf(needle, i + 1)
        }
        return false
    }

}
