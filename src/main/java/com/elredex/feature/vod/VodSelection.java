/*
 * InCategory carries a category id and compares by value. New is a shared instance whose equals
 * accepts any New. Both pair equals with a matching hashCode, so selections behave correctly as
 * map keys or in state comparisons.
 */
package com.elredex.feature.vod;

import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

/** A VOD selection: a single category or "New". */
public interface VodSelection {

    final class InCategory implements VodSelection {
        /**
         * The only field that equals and hashCode use.
         */
        public final long categoryId;

        public InCategory(long categoryId) {
            this.categoryId = categoryId;
        }

        /**
         * Two instances with the same categoryId are equal even if they are different objects.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof InCategory)) {
                return false;
            }
            InCategory category = (InCategory) o;
            return categoryId == category.categoryId;
        }

        @Override
        public final int hashCode() {
            // Uses Long.hashCode, which folds the high and low 32 bits together; for example, an
            // id of 5 hashes to 5.
            return Long.hashCode(categoryId);
        }

        @Override
        public final String toString() {
            return OperationKt$$ExternalSyntheticLambda0.m(categoryId, "InCategory(categoryId=", ")");
        }
    }

    final class New implements VodSelection {
        /**
         * A single shared instance, although equals also treats any other New as equal.
         */
        public static final New INSTANCE = new New();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof New)) {
                return false;
            }
            // Any New is equal to any other, regardless of identity.
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed constant, so every New hashes alike, which is consistent with its equals.
            return 553287502;
        }

        @Override
        public final String toString() {
            return "New";
        }
    }
}
