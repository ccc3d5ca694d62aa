package unnamed;

import java.util.ArrayList;

public final class CompositeKey {
    public final boolean isSingle;
    public final ArrayList items;
    public byte type;
    public TileKey value;

    public CompositeKey(boolean isSingle) {
        this.isSingle = isSingle;
        this.items = new ArrayList();
    }

    @Override  // java.lang.Object
    public final boolean equals(Object other) {
        if(this != other) {
            // Equality compares type, isSingle and items; value is compared for single keys only.
            return other != null && other instanceof CompositeKey && this.type == ((CompositeKey)other).type && this.isSingle == ((CompositeKey)other).isSingle && (!this.isSingle || (this.value == null ? ((CompositeKey)other).value == null : this.value.equals(((CompositeKey)other).value))) && this.items.equals(((CompositeKey)other).items) ? true : false;
        }
        return true;
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        // For single keys the hash uses value instead of items.
        return this.isSingle ? (this.value == null ? this.type : ((int)this.type) * 0x1F + this.value.hashCode()) : ((int)this.type) * 0x1F + this.items.hashCode();
    }

    @Override  // java.lang.Object
    public final String toString() {
        return this.items.toString() + "#" + ((int)this.type);
    }
}
