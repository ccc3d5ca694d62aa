/*
 * Wraps an Android Cursor so that each read first checks whether the cursor is closed and catches
 * any exception instead of letting it propagate. Failures are logged under the "CursorProxy" tag
 * and replaced by a fallback value: null for blobs and strings, 0 for numbers, counts and column
 * indexes, and false for the position checks and moves. Callers therefore cannot tell a closed or
 * failing cursor apart from a genuine null, zero or false result.
 */
package unnamed;

import android.database.Cursor;

import java.io.Closeable;

public final class CursorProxy implements Closeable {

    public final Cursor cursor;

    public CursorProxy(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void close() {
        try {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception ex) {
            Logger2.logException("CursorProxy", ex);
        }
    }

    public byte[] getBlob(int columnIndex) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getBlob(columnIndex);
            }
        } catch (Exception ex) {
            Logger2.logException("CursorProxy", ex);
        }

        return null;
    }

    public int getColumnIndex(String columnName) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getColumnIndex(columnName);
            }
        } catch (Exception ex) {
            Logger2.logException("CursorProxy", ex);
        }

        // Reached when the cursor is closed or the lookup threw; 0 is a valid column index, so it
        // does not signal a missing column the way -1 would.
        return 0;
    }

    public int getCount() {
        try {
            if (!cursor.isClosed()) {
                return cursor.getCount();
            }
        } catch (Exception ex) {
            Logger2.logException("CursorProxy", ex);
        }

        return 0;
    }

    public int getInt(int columnIndex) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getInt(columnIndex);
            }
        } catch (Exception ex) {
            Logger2.logException("CursorProxy", ex);
        }

        return 0;
    }

    public long getLong(int columnIndex) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getLong(columnIndex);
            }
        } catch (Exception ex) {
            Logger2.logException("CursorProxy", ex);
        }

        return 0;
    }

    public String getString(int columnIndex) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getString(columnIndex);
            }
        } catch (Exception ex) {
            Logger2.logException("CursorProxy", ex);
        }

        return null;
    }

    public boolean isAfterLast() {
        try {
            if (!cursor.isClosed()) {
                return cursor.isAfterLast();
            }
        } catch (Exception ex) {
            Logger2.logException("CursorProxy", ex);
        }

        // Returning false on a closed cursor means a loop that checks isAfterLast alone would keep
        // going, so loops should also check the moveToNext result.
        return false;
    }

    public boolean moveToFirst() {
        try {
            if (!cursor.isClosed()) {
                return cursor.moveToFirst();
            }
        } catch (Exception ex) {
            Logger2.logException("CursorProxy", ex);
        }

        // False here covers an empty result, a closed cursor and a thrown exception alike.
        return false;
    }

    public boolean moveToNext() {
        try {
            if (!cursor.isClosed()) {
                return cursor.moveToNext();
            }
        } catch (Exception ex) {
            Logger2.logException("CursorProxy", ex);
        }

        return false;
    }
}
