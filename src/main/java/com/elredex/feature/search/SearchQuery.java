package com.elredex.feature.search;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class SearchQuery {
    public static final Regex whitespace = new Regex("\\s+");

    // Trims and collapses whitespace; returns null unless at least two letters or digits remain.
    public static String normalize(String raw) {
        String collapsed = whitespace.replace(StringsKt.trim(raw).toString(), " ");
        int alphanumerics = 0;
        for (int i = 0; i < collapsed.length(); i++) {
            // Letters and digits in any script count, but spaces and punctuation do not, so "a b"
            // passes while "a!" yields null.
            if (Character.isLetterOrDigit(collapsed.charAt(i))) {
                alphanumerics++;
            }
        }
        if (alphanumerics >= 2) {
            return collapsed;
        }
        return null;
    }
}
