/*
 * String ArrayAdapter for a MaterialAutoCompleteTextView dropdown that highlights the row equal to
 * the field's current text. The constructor calls updateColors, which builds two ColorStateLists
 * from the field's m and l. getView then gives the matching row a background colored from l,
 * wrapped in a RippleDrawable when backgroundColors exists, and clears the background of all other
 * rows. getView reads only the cached lists, so later changes to m or l go unseen until
 * updateColors runs again.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class DropdownAdapter extends ArrayAdapter {
    public final MaterialAutoCompleteTextView textField;
    public ColorStateList textColors;
    public ColorStateList backgroundColors;

    public DropdownAdapter(MaterialAutoCompleteTextView view, Context context, int resource, String[] items) {
        super(context, resource, items);
        this.textField = view;
        updateColors();
    }

    public final void updateColors() {
        MaterialAutoCompleteTextView materialAutoCompleteTextView = this.textField;
        // backgroundColors maps the pressed state to m's pressed color and every other state to 0,
        // a fully transparent color; it stays null when m is null.
        ColorStateList stateColors = materialAutoCompleteTextView.m;
        ColorStateList pressedColors = null;
        if (stateColors != null) {
            int[] pressedState = {android.R.attr.state_pressed};
            int[] defaultState = new int[0];
            int[][] states = {pressedState, defaultState};
            int[] colors = new int[2];
            colors[0] = stateColors.getColorForState(pressedState, 0);
            colors[1] = 0;
            pressedColors = new ColorStateList(states, colors);
        }
        this.backgroundColors = pressedColors;
        ColorStateList highlightColors = null;
        // textColors exists only when l is nonzero and m is non-null: the selected and hovered
        // states get m's color for that state combined with l by ColorBlending.composite, and the
        // default state gets l itself.
        if (materialAutoCompleteTextView.l != 0) {
            ColorStateList tint = materialAutoCompleteTextView.m;
            if (tint != null) {
                int[] selectedState = {android.R.attr.state_selected, -16842919};
                int colorForState = tint.getColorForState(selectedState, 0);
                int[] hoveredState = {android.R.attr.state_hovered, -16842919};
                int colorForState2 = materialAutoCompleteTextView.m.getColorForState(hoveredState, 0);
                int baseColor = materialAutoCompleteTextView.l;
                highlightColors = new ColorStateList(new int[][]{selectedState, hoveredState, new int[0]}, new int[]{ColorBlending.composite(colorForState, baseColor), ColorBlending.composite(colorForState2, baseColor), baseColor});
            }
        }
        this.textColors = highlightColors;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View itemView = super.getView(position, view, viewGroup);
        if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            Drawable colorDrawable = null;
            // Only the row whose text equals the field text gets a background, and only when l is
            // nonzero; all other rows get null, which also removes a background left on a reused
            // view.
            if (this.textField.getText().toString().contentEquals(textView.getText()) && this.textField.l != 0) {
                colorDrawable = new ColorDrawable(this.textField.l);
                // With backgroundColors present, the l-colored drawable is tinted with textColors
                // and becomes the ripple's content with backgroundColors as ripple color; without
                // it the plain ColorDrawable is used.
                if (this.backgroundColors != null) {
                    colorDrawable.setTintList(this.textColors);
                    RippleDrawable rippleDrawable = new RippleDrawable(this.backgroundColors, colorDrawable, null);
                    // When FocusRingDrawable.f returns non-null its o.x is set from the field's g;
                    // the ripple, not that result, becomes the background.
                    FocusRingDrawable focusRing = FocusRingDrawable.f(getContext(), rippleDrawable, null);
                    if (focusRing != null) {
                        focusRing.o.x = this.textField.g;
                    }
                    colorDrawable = rippleDrawable;
                }
            }
            textView.setBackground(colorDrawable);
        }
        return itemView;
    }
}
