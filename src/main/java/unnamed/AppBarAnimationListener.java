/*
 * Forwards each animation frame's float value to the held ShadowDrawable and, when the app bar's q
 * drawable is also a ShadowDrawable, to that one too, so both move in step from one ValueAnimator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ShadowDrawable shadowDrawable;

    public AppBarAnimationListener(AppBarLayout appBarLayout, ShadowDrawable shadowDrawable) {
        this.appBarLayout = appBarLayout;
        this.shadowDrawable = shadowDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = AppBarLayout.t;
        // The animator must produce Float values; any other animated value type fails this cast.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.shadowDrawable.setProgress(floatValue);
        Drawable drawable = this.appBarLayout.q;
        if (drawable instanceof ShadowDrawable) {
            ((ShadowDrawable) drawable).setProgress(floatValue);
        }
    }
}
