/*
 * Routes Drawable.Callback requests to one TintableView, ignoring which drawable sent them:
 * invalidation calls invalidateSelf, and scheduling or unscheduling a runnable goes to
 * scheduleSelf or unscheduleSelf.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackAdapter implements Drawable.Callback {
    public final TintableView owner;

    public DrawableCallbackAdapter(TintableView b) {
        this.owner = b;
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        this.owner.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.owner.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        this.owner.unscheduleSelf(what);
    }
}
