/*
 * Routes content change notifications by kind: kind 0 sends Unit to a ChangeChannel for changes
 * carrying a uri, kind 1 schedules task 7 on a LocationStateMonitor for changes without one, and
 * other combinations use ContentObserver defaults.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import kotlin.Unit;

public final class SettingsObserver extends ContentObserver {
    public SettingsObserver(Object obj, Handler handler, int kind) {
        super(handler);
        this.kind = kind;
        this.target = obj;
    }

    public final int kind;
    public final Object target;

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        switch (this.kind) {
            case 0:
                ((ChangeChannel) this.target).trySend(Unit.INSTANCE);
                return;
            // ContentObserver's default forwards to onChange(boolean), so a kind 1 observer also
            // reacts to changes that carry a uri.
            default:
                super.onChange(selfChange, uri);
                return;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (this.kind) {
            case 1:
                ((LocationStateMonitor) this.target).scheduleTask(7);
                return;
            default:
                super.onChange(selfChange);
                return;
        }
    }
}
