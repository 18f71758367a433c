package com.elredex.core.parsers.io;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * Latin-1-Zeichensatz für Feeds: Windows-1252 (Oberset von Latin-1), bei fehlender
 * Unterstützung auf der Plattform ISO-8859-1.
 */
public abstract class CharsetDetector {
    public static final Charset LATIN1;

    static {
        Charset charset;
        try {
            // Throws on platforms without this charset, which triggers the ISO-8859-1 fallback.
            charset = Charset.forName("windows-1252");
        } catch (Throwable th) {
            charset = Charsets.ISO_8859_1;
        }
        LATIN1 = charset;
    }
}
