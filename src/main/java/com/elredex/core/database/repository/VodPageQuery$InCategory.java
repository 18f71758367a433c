/*
 * A VodPageQuery case that selects items by a single category id; equals, hashCode and toString
 * all depend only on categoryId.
 */
package com.elredex.core.database.repository;

public final class VodPageQuery$InCategory implements VodPageQuery {
    public final long categoryId;

    public VodPageQuery$InCategory(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VodPageQuery$InCategory) {
                return this.categoryId == ((VodPageQuery$InCategory) other).categoryId;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high 32 bits into the low 32, so categoryId 5 hashes to 5, which
        // matches equals on the same field.
        return Long.hashCode(this.categoryId);
    }

    @Override
    public final String toString() {
        return "InCategory(categoryId=" + this.categoryId + ")";
    }
}
