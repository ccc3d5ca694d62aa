/*
 * Auto-sizing helper that keeps its AppCompatTextView and, on each value change, hands that view,
 * the unit and the size to AppCompatTextView.f.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextSizeHelper extends TextViewAutoSizer
{
	public final AppCompatTextView textView2;

	// Forwards the value to the TextView.
	@Override
	final public void onValueChanged(int unit, float size)
	{
		AppCompatTextView.f(this.textView2, unit, size);
	}

	public TextSizeHelper(AppCompatTextView appCompatTextView)
	{
		super(appCompatTextView);
		this.textView2 = appCompatTextView;
	}
}
