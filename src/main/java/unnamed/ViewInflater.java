/*
 * Creates AppCompat widgets and builds other views reflectively. Each create method passes the
 * matching theme style attribute to an AppCompat constructor, except createTextView, which uses
 * the two-argument form. createView looks up a (Context, AttributeSet) constructor in a static
 * cache keyed by name, loads the class with the prefix on a miss, and instantiates it with
 * constructorArgs. The static arrays hold attribute ids for onClick and accessibility settings and
 * the framework widget package prefixes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Constructor;

public class ViewInflater {
	public static final Class[] CONSTRUCTOR_SIGNATURE = new Class[] {Context.class, AttributeSet.class};
	public static final int[] ONCLICK_ATTRIBUTE = new int[] {android.R.attr.onClick};
	public static final int[] ACCESSIBILITY_HEADING_ATTR = new int[] {android.R.attr.accessibilityHeading};
	public static final int[] ACCESSIBILITY_PANE_TITLE_ATTR = new int[] {android.R.attr.accessibilityPaneTitle};
	public static final int[] SCREEN_READER_FOCUSABLE_ATTR = new int[] {android.R.attr.screenReaderFocusable};
	public static final String[] WIDGET_PACKAGE_PREFIXES = new String[] {"android.widget.", "android.view.", "android.webkit."};
	/**
	 * Maps a view name to its resolved Constructor; it is shared by every instance and starts with
	 * capacity 0.
	 */
	public static final CompactArrayMap CONSTRUCTOR_CACHE = new CompactArrayMap(0);
	/**
	 * createView passes this array unchanged, so a caller must fill both slots with the Context
	 * and AttributeSet before calling it.
	 */
	public final Object[] constructorArgs = new Object[2];

	public AppCompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attrs) {
		return new AppCompatAutoCompleteTextView(context, attrs, ThemeAttrIds.autoCompleteTextViewStyle);
	}

	public AppCompatButton createButton(Context context, AttributeSet attrs) {
		return new AppCompatButton(context, attrs, ThemeAttrIds.buttonStyle);
	}

	public AppCompatCheckBox createCheckBox(Context context, AttributeSet attrs) {
		return new AppCompatCheckBox(context, attrs, ThemeAttrIds.checkboxStyle);
	}

	public AppCompatRadioButton createRadioButton(Context context, AttributeSet attrs) {
		return new AppCompatRadioButton(context, attrs, ThemeAttrIds.radioButtonStyle);
	}

	public AppCompatTextView createTextView(Context context, AttributeSet attrs) {
		return new AppCompatTextView(context, attrs);
	}

	public final View createView(Context context, String name, String prefix) {
		Constructor constructor = (Constructor) CONSTRUCTOR_CACHE.get(name);

		View view;
		try {
			if (constructor == null) {
				// initialize false loads the class without running static initializers; asSubclass
				// throws ClassCastException for a class that is not a View, which the catch turns
				// into null.
				constructor = Class.forName(prefix != null ? prefix.concat(name) : name, false, context.getClassLoader()).asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
				// Cached under the bare name, not the prefixed class name
				CONSTRUCTOR_CACHE.put(name, constructor);
			}

			constructor.setAccessible(true);
			view = (View) constructor.newInstance(this.constructorArgs);
		} catch (Exception e) {
			return null;
		}

		return view;
	}
}
