/*
 * Immutable value that pairs an item index with an integer offset and size, and compares and
 * hashes on all three numbers.
 */
package com.elredex.feature.livetv.editor;

public final class ItemBounds {
    public final int index;
    public final int offset;
    public final int size;

    public ItemBounds(int index, int offset, int size) {
        this.index = index;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ItemBounds)) {
                return false;
            }
            ItemBounds itemBounds = (ItemBounds) obj;
            if (this.index != itemBounds.index || this.offset != itemBounds.offset || this.size != itemBounds.size) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Works out as (index * 31 + offset) * 31 + size; for index 1, offset 2, size 3 that is 33
        // * 31 + 3 = 1026.
        return Integer.hashCode(this.size) + ((Integer.hashCode(this.index) * 31 + Integer.hashCode(this.offset)) * 31);
    }

    @Override
    public final String toString() {
        return "ItemBounds(index=" + this.index + ", offset=" + this.offset + ", size=" + this.size + ")";
    }
}
