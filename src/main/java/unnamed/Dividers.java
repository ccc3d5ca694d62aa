/*
 * HEADER_RULE is the result of StringsKt.I with 10 and "H"; DOUBLE_RULE_BLOCK joins two copies
 * with a newline.
 */
package unnamed;

import kotlin.text.StringsKt;

public abstract class Dividers {
	public static final String HEADER_RULE = StringsKt.I(10, "H");
	public static final String DOUBLE_RULE_BLOCK = HEADER_RULE + "\n" + HEADER_RULE;
}
