/*
 * Abstract subtype of AnimatedDrawableBase that declares no members of its own.
 */
package unnamed;

public abstract class AnimatedDrawable extends AnimatedDrawableBase {
}
