/*
 * Lets callers request widget updates: favoritesChanged is a plain notification, while refresh
 * suspends until a full rebuild ends. None is a singleton that does both as no-ops.
 */
package com.elredex.core.model;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Port through which widget refreshes are requested.

public interface WidgetUpdater {

    void favoritesChanged();

    // Full widget rebuild. Suspending so the caller can wait for it to finish.
    Object refresh(Continuation<? super Unit> continuation);

    final class None implements WidgetUpdater {
        public static final WidgetUpdater.None INSTANCE = new WidgetUpdater.None();

        private None() {
        }

        @Override
        public void favoritesChanged() {
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (!(o instanceof WidgetUpdater.None)) return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Constant hash, matching equals, which treats every None as equal.
            return 588327637;
        }

        @Override
        public String toString() {
            return "None";
        }

        @Override
        public Object refresh(Continuation<? super Unit> continuation) {
            // Returning Unit rather than a suspension marker means the caller resumes at once,
            // without suspending.
            return Unit.INSTANCE;
        }
    }
}
