/*
 * Mutable holder for one status byte, which starts at -1 until a caller sets it.
 */
package unnamed;

public final class DefaultStatusHolder {
   public byte status;

   public DefaultStatusHolder() {
      this.status = -1;
   }
}
