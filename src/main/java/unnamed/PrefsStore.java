/*
 * Synchronized wrapper around SharedPreferences that tolerates a missing prefs object. Reads then
 * return the given default (0 for getLong) and writes are dropped. One editor is created lazily
 * and reused, so puts accumulate until applyEdits commits them.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsStore {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public final synchronized boolean getBoolean(String key, boolean defValue) {
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    public final synchronized int getInt(String key, int defValue) {
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public final synchronized long getLong(String key) {
        return prefs == null ? 0L : prefs.getLong(key, 0L);
    }

    public final synchronized String getString(String key, String defValue) {
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    /**
     * Unlike putString, the value comes before the key here and in putLong.
     */
    public final synchronized void putInt(int value, String key) {
        ensureEditor();
        if (editor != null) {
            editor.putInt(key, value);
        }
    }

    public final synchronized void putLong(long value, String key) {
        ensureEditor();
        if (editor != null) {
            editor.putLong(key, value);
        }
    }

    public final synchronized void putString(String key, String value) {
        ensureEditor();
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    /**
     * Does nothing if no put ever created an editor. The editor is kept afterwards, so later puts
     * reuse it.
     */
    public final synchronized void applyEdits() {
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * The editor is created only when prefs exists, which is why each put checks it again for
     * null.
     */
    public final synchronized void ensureEditor() {
        if (editor == null && prefs != null) {
            editor = prefs.edit();
        }
    }
}
