/*
 * Abstract base that passes 0 to the ElementBase constructor for every subclass.
 */
package unnamed;

public abstract class FixedBase extends ElementBase {

	protected FixedBase() {
		super(0);
	}

}
