/*
 * Builds a lookup table indexed by LayoutDirection ordinal that holds 1 at index 0 and 2 at index
 * 1.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

// Kotlin when-mapping over LayoutDirection ordinals
public abstract class EnumSwitchMappings {
	public static final int[] $EnumSwitchMapping$0;

	static {
		int[] mapping = new int[LayoutDirection.values().length];
		// A NoSuchFieldError leaves that slot at 0, and slots for any further constants also stay
		// 0.
		try {
			LayoutDirection direction = LayoutDirection.Ltr;
			mapping[0] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			LayoutDirection direction = LayoutDirection.Ltr;
			mapping[1] = 2;
		} catch (NoSuchFieldError e) {}
		$EnumSwitchMapping$0 = mapping;
	}
}
