/*
 * Externalizable carrier that writes a KeyNode followed by the key's URL string as bytes. On
 * reading it rebuilds the Url, and readResolve then hands back that Url in place of the holder.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import kotlin.text.StringsKt;

public final class SerializedKeyHolder implements Externalizable {

    public Url key;
    public KeyNode node;

    // Replaces this holder with the key it carries after deserialization
    private final Object readResolve() {
        return key;
    }

    @Override
    public final void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        // The read order must match writeExternal: first the node, then the byte array.
        Object nodeObject = objectInput.readObject();
        this.node = (KeyNode) nodeObject;
        Object keyBytes = objectInput.readObject();
        this.key = BaseUtils.parseUrl(StringsKt.decodeToString((byte[]) keyBytes));
    }

    @Override
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeObject(this.node);
        String s = this.key.urlString;
        // Kotlin's encodeToByteArray writes UTF-8, which decodeToString reverses in readExternal.
        objectOutput.writeObject(StringsKt.encodeToByteArray(s));
    }

    private static final long serialVersionUID = 0;
}
