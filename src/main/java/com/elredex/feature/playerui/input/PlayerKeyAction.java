/*
 * Models the player's key actions as small value types under one interface. Six of them carry no
 * data and are shared as INSTANCE singletons; Zap carries an int step and SeekBy a millisecond
 * delta. Each type defines its own equals, hashCode and toString, so actions compare by value
 * rather than by identity. That lets them work as set members or map keys and print readably in
 * logs.
 */
package com.elredex.feature.playerui.input;

import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

/** What a key press on the player does; the key handler maps key codes to these. */
public interface PlayerKeyAction {

    /**
     * Carries no data, so all instances are interchangeable. INSTANCE is the one meant for reuse.
     */
    final class ShowOverlay implements PlayerKeyAction {
        public static final ShowOverlay INSTANCE = new ShowOverlay();

        /**
         * The implicit public constructor still allows new instances, so equality goes by type and
         * not by identity: any ShowOverlay equals any other.
         */
        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowOverlay)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // A fixed hash is consistent with equals, because every instance of this type equals
            // every other.
            return -806320204;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "ShowOverlay";
        }
    }

    /**
     * Follows the ShowOverlay pattern: type-based equals, a constant hash, and toString returning
     * the bare name.
     */
    final class TogglePlayPause implements PlayerKeyAction {
        public static final TogglePlayPause INSTANCE = new TogglePlayPause();

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TogglePlayPause)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return 1427530447;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "TogglePlayPause";
        }
    }

    final class Play implements PlayerKeyAction {
        public static final Play INSTANCE = new Play();

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Play)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return -204263117;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Play";
        }
    }

    final class Pause implements PlayerKeyAction {
        public static final Pause INSTANCE = new Pause();

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Pause)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return -2037497897;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Pause";
        }
    }

    /**
     * Another stateless singleton, with the same type-based equality and constant hash as the
     * others.
     */
    final class RecallLastChannel implements PlayerKeyAction {
        public static final RecallLastChannel INSTANCE = new RecallLastChannel();

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RecallLastChannel)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return 1762781725;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "RecallLastChannel";
        }
    }

    /**
     * Unlike the singletons, equality depends on step, so Zap(1) equals a freshly built Zap(1) but
     * not Zap(-1).
     */
    final class Zap implements PlayerKeyAction {
        /**
         * Stored exactly as passed. There is no range or sign check, so zero and negative values
         * are kept.
         */
        public final int step;

        public Zap(int step) {
            this.step = step;
        }

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Zap)) {
                return false;
            }
            Zap o = (Zap) other;
            return this.step == o.step;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // Hashes only the step, matching equals, which compares only that field.
            return Integer.hashCode(this.step);
        }

        @Override // java.lang.Object
        public final String toString() {
            // Passes the label prefix, the closing parenthesis and the step to a shared helper.
            // For a step of 2, the parts are "Zap(step=", ")" and 2.
            return OperationKt$$ExternalSyntheticLambda0.m("Zap(step=", ")", this.step);
        }
    }

    /**
     * A value action like Zap, but it holds a long millisecond offset instead of an int step.
     */
    final class SeekBy implements PlayerKeyAction {
        /**
         * Kept as given, including zero and negative values, with no clamping here.
         */
        public final long deltaMs;

        public SeekBy(long deltaMs) {
            this.deltaMs = deltaMs;
        }

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SeekBy)) {
                return false;
            }
            SeekBy o = (SeekBy) other;
            // Two SeekBy values are equal only when their deltas match exactly. For example,
            // SeekBy(10000) equals SeekBy(10000) but not SeekBy(-10000).
            return this.deltaMs == o.deltaMs;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // Long.hashCode mixes the high and low 32 bits of the delta, and stays consistent with
            // equals on that single field.
            return Long.hashCode(this.deltaMs);
        }

        @Override // java.lang.Object
        public final String toString() {
            // Note that this helper call takes the number first and the label parts after, the
            // reverse of the order used in Zap.
            return OperationKt$$ExternalSyntheticLambda0.m(this.deltaMs, "SeekBy(deltaMs=", ")");
        }
    }

    /**
     * Stateless like the other singletons, with the same type-based equality and constant hash.
     */
    final class FocusControls implements PlayerKeyAction {
        public static final FocusControls INSTANCE = new FocusControls();

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FocusControls)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return -29536113;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "FocusControls";
        }
    }
}
