/*
 * Stores a fixed 24-byte header to a file and reads it back: two ints, then two longs. Equality
 * covers all four fields. write and read must keep the same field order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final int version;
    public final int flags;
    public final long createdAt;
    public final long modifiedAt;

    public FileHeader(int version, int flags, long createdAt, long modifiedAt) {
        this.version = version;
        this.flags = flags;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
    }

    /**
     * Reads version, flags, createdAt and modifiedAt in that order, big-endian. A file shorter
     * than 24 bytes throws EOFException, and any bytes past 24 are ignored.
     */
    public static FileHeader read(File path) throws IOException {
        try (DataInputStream stream = new DataInputStream(new FileInputStream(path))) {
            return new FileHeader(
                    stream.readInt(),
                    stream.readInt(),
                    stream.readLong(),
                    stream.readLong()
            );
        }
    }

    public void write(File path) throws IOException {
        // The delete result is ignored; the FileOutputStream then creates or truncates the file
        // either way.
        path.delete();
        try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(path))) {
            stream.writeInt(version);
            stream.writeInt(flags);
            stream.writeLong(createdAt);
            stream.writeLong(modifiedAt);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || !(o instanceof FileHeader))
            return false;
        FileHeader that = (FileHeader) o;
        return flags == that.flags &&
                createdAt == that.createdAt &&
                version == that.version &&
                modifiedAt == that.modifiedAt;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal headers share a hash.
        return Objects.hash(flags, createdAt, version, modifiedAt);
    }

}
