/*
 * Wraps another drawable's constant state so that each drawable it creates comes back as a
 * TintableView holding a drawable made by the wrapped state. Theme and configuration queries go
 * straight to the wrapped state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    public DrawableStateWrapper(Drawable.ConstantState constantState) {
        base = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return base.canApplyTheme();
    }
    @Override
    public final int getChangingConfigurations() {
        return base.getChangingConfigurations();
    }
    @Override
    public final Drawable newDrawable() {
        TintableView fab = new TintableView(null);
        fab.drawable = base.newDrawable();
        // The inner drawable's callback is set to the wrapper's callback, so its invalidation
        // requests go to the wrapper rather than staying unset.
        fab.drawable.setCallback(fab.callback);
        return fab;
    }
    @Override
    public final Drawable newDrawable(Resources resources) {
        TintableView fab = new TintableView(null);
        fab.drawable = base.newDrawable(resources);
        fab.drawable.setCallback(fab.callback);
        return fab;
    }
    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        TintableView fab = new TintableView(null);
        fab.drawable = base.newDrawable(resources, theme);
        fab.drawable.setCallback(fab.callback);
        return fab;
    }

   /**
    * Must be non-null, because every override dereferences it.
    */
   public final Drawable.ConstantState base;
}
