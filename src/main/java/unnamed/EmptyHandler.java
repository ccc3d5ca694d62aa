/*
 * Modifier node implementing ViewEventHandler whose onEvent does nothing with any owner.
 */
package unnamed;

public final class EmptyHandler extends ModifierNodeBase implements ViewEventHandler {
   @Override
   public final void onEvent(PropertyOwner owner) {
   }
}
