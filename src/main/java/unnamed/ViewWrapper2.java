/*
 * OrientationHelper subclass that only forwards its EventHandler2 to the superclass constructor.
 */
package unnamed;

public final class ViewWrapper2 extends OrientationHelper {
	public ViewWrapper2(EventHandler2 handler) {
		super(handler);
	}
}
