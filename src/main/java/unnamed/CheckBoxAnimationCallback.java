/*
 * Tints a MaterialCheckBox's animated drawable from the box's o list, reached through the TintItem
 * holder; nothing is tinted while o is null.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckBoxAnimationCallback extends Animatable2.AnimationCallback {
    public final TintItem checkBoxHolder;

    public CheckBoxAnimationCallback(TintItem holder) {
        this.checkBoxHolder = holder;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ColorStateList tintList = this.checkBoxHolder.checkBox.o;
        if (tintList != null) {
            drawable.setTintList(tintList);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        MaterialCheckBox checkBox = this.checkBoxHolder.checkBox;
        ColorStateList tintList = checkBox.o;
        if (tintList != null) {
            drawable.setTint(tintList.getColorForState(checkBox.s, tintList.getDefaultColor()));
        }
    }
}
