/*
 * Shows and hides a text field's end icon, animating it in with a combined scale and fade and out
 * with a fade alone. shouldShowEndIcon decides visibility from the attached EditText's focus, its
 * text and the layout's suffix, and animateEndIconVisibility plays the matching animator.
 * setUpAnimators must run before initialize, onEndIconChanged or animateEndIconVisibility, because
 * those dereference the two animator fields it creates. One focus listener instance serves both
 * the icon and the edit text.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

public final class ClearTextIconController extends EndIconHandler {
    public final int showDuration;
    public final int hideDuration;

    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;
    public AnimatorSet showAnimatorSet;
    public ValueAnimator hideAnimator;
    public EditText editText;

    public final IconClickListener clickListener = new IconClickListener(this, 0);
    public final IconFocusListener focusChangeListener = new IconFocusListener(this, 0);

    public ClearTextIconController(EndIconLayout endIconDelegate) {
        super(endIconDelegate);
        // Both durations read the same theme attribute and differ only in the third argument, 100
        // versus 150.
        showDuration =
                GeoUtils.resolveDuration(endIconDelegate.getContext(), StyleAttrIds.motionDurationShort3, 100);
        hideDuration =
                GeoUtils.resolveDuration(endIconDelegate.getContext(), StyleAttrIds.motionDurationShort3, 150);
        linearInterpolator =
                AppConfig.resolveInterpolator(
                        endIconDelegate.getContext(),
                        StyleAttrIds.motionEasingLinearInterpolator,
                        InterpolatorUtils.linearInterpolator);
        emphasizedInterpolator =
                AppConfig.resolveInterpolator(
                        endIconDelegate.getContext(),
                        StyleAttrIds.motionEasingEmphasizedInterpolator,
                        InterpolatorUtils.emphasizedAccelerateInterpolator);
    }

    @Override
    public final void initialize() {
        // initialize animates only when no suffix text is set, while onEndIconChanged animates
        // only when one is set.
        if (endLayout.suffixText != null) {
            return;
        }
        animateEndIconVisibility(shouldShowEndIcon());
    }

    @Override
    public final int getEndIconContentDescription() {
        return StringResIds.clear_text_end_icon_content_description;
    }

    @Override
    public final int getEndIconDrawable() {
        return DrawableResIds.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListener() {
        return focusChangeListener;
    }

    @Override
    public final View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getEditTextFocusListener() {
        return focusChangeListener;
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Applies visibility directly, with no animation, as soon as an edit text is attached.
        textInputLayout.setEndIconVisible(shouldShowEndIcon());
    }

    @Override
    public final void onEndIconChanged(boolean shouldBeVisible) {
        if (endLayout.suffixText == null) {
            return;
        }
        animateEndIconVisibility(shouldBeVisible);
    }

    @Override
    public final void setUpAnimators() {
        // The show set pairs a 0.8 to 1 scale with emphasized easing over hideDuration and a 0 to
        // 1 fade over showDuration, played together, so it lasts as long as the longer of the two.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1f);
        scaleAnimator.setInterpolator(emphasizedInterpolator);
        scaleAnimator.setDuration(hideDuration);
        scaleAnimator.addUpdateListener(new IconUpdateListener(this, 1));

        ValueAnimator opacityAnimator = ValueAnimator.ofFloat(0f, 1f);
        opacityAnimator.setInterpolator(linearInterpolator);
        opacityAnimator.setDuration(showDuration);
        opacityAnimator.addUpdateListener(new IconUpdateListener(this, 0));

        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.playTogether(scaleAnimator, opacityAnimator);
        showAnimatorSet.addListener(
                new IconAnimatorListener(this, 0));

        // Hiding only fades 1 to 0 and reuses the same fade update listener variant as the show
        // set.
        ValueAnimator hideOpacityAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideOpacityAnimator.setInterpolator(linearInterpolator);
        hideOpacityAnimator.setDuration(showDuration);
        hideOpacityAnimator.addUpdateListener(new IconUpdateListener(this, 0));

        hideAnimator = hideOpacityAnimator;
        hideAnimator.addListener(
                new IconAnimatorListener(this, 1));
    }

    @Override
    public final void postUpdateEndIcon() {
        if (editText != null) {
            // Deferred to the edit text's message queue; with no edit text attached, nothing is
            // scheduled.
            editText.post(new PostedRunnable(this, 6));
        }
    }

    public final void animateEndIconVisibility(boolean shouldBeVisible) {
        // When the icon is already in the requested state, the animation jumps to its end.
        boolean isVisible = endLayout.isEndIconVisible() == shouldBeVisible;
        // A show request while the show set is already running does nothing, so it never restarts;
        // a hide request always cancels the show set and restarts the fade-out. Cancelling the
        // opposite animator first keeps two opacity animators from updating the icon at once.
        if (shouldBeVisible && !showAnimatorSet.isRunning()) {
            hideAnimator.cancel();
            showAnimatorSet.start();
            if (isVisible) {
                showAnimatorSet.end();
            }
        } else if (!shouldBeVisible) {
            showAnimatorSet.cancel();
            hideAnimator.start();
            if (isVisible) {
                hideAnimator.end();
            }
        }
    }

    public final boolean shouldShowEndIcon() {
        // True only with an edit text attached, focus on it or on the icon, and either non-empty
        // text or a suffix; a focused empty field without a suffix gives false, so the icon hides.
        return editText != null
                && (editText.hasFocus() || endIconView.hasFocus())
                && (editText.getText().length() > 0
                || endLayout.suffixText != null);
    }
}
