/*
 * Abstract base implementing com.loc.w1 without adding any members.
 */
package unnamed;

public abstract class LocCallbackBase implements com.loc.w1 {
}
