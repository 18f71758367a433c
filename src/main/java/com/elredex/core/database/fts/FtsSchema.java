package com.elredex.core.database.fts;

import java.util.Arrays;
import java.util.List;

/**
 * Full-text search table definitions: each FTS table paired with the content table whose
 * columns it indexes.
 */
public final class FtsSchema {

    /** An FTS table paired with the content table it indexes. */
    public static final class FtsTable {
        /**
         * Name of the FTS table; content names the table whose rows supply the indexed text.
         */
        public final String name;
        public final String content;
        public final List<String> columns;

        public FtsTable(String name, String content, List<String> columns) {
            this.name = name;
            this.content = content;
            // The list is stored as given, not copied, so a caller that later edits it changes
            // this table's equality and hash.
            this.columns = columns;
        }

        @Override
        public final boolean equals(Object obj) {
            // The same instance is always equal; otherwise name, content and columns must all
            // match.
            if (this != obj) {
                if (!(obj instanceof FtsTable)) {
                    return false;
                }
                FtsTable ftsTable = (FtsTable) obj;
                if (!this.name.equals(ftsTable.name) || !this.content.equals(ftsTable.content) || !this.columns.equals(ftsTable.columns)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Uses the same fields as equals, so equal tables hash alike: (name * 31 + content) *
            // 31 + columns.
            return this.columns.hashCode() + (this.content.hashCode() + this.name.hashCode() * 31) * 31;
        }

        @Override
        public final String toString() {
            return "FtsTable(name=" + this.name + ", content=" + this.content + ", columns=" + this.columns + ")";
        }
    }

    /** FTS module versions. */
    public enum Mode {
        FTS5,
        FTS4
    }

    /** External-content source-of-truth: text from `channels`. */
    public static final FtsTable CHANNELS = new FtsTable(
            "channel_fts", "channels", Arrays.asList("name", "groupTitle"));

    /** External-content source-of-truth: text from `epg_programs`. */
    public static final FtsTable PROGRAMS = new FtsTable(
            "epg_program_fts", "epg_programs", Arrays.asList("title", "subtitle"));

    /** External-content source-of-truth: text from `vod_items`. */
    public static final FtsTable VOD = new FtsTable(
            "vod_fts", "vod_items", Arrays.asList("title", "genre"));

    /**
     * Fixed-size list in the order channels, programs, VOD; add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<FtsTable> ALL = Arrays.asList(CHANNELS, PROGRAMS, VOD);
}
