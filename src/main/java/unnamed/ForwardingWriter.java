/*
 * When direct is set, write goes to the inherited ListenerList write; otherwise it goes to the
 * delegate's append2, cast to UptunnelStore.
 */
package unnamed;

public final class ForwardingWriter extends ListenerList {

  public final boolean direct;

  public ForwardingWriter(UptunnelStore store, boolean direct) {
    super(store);
    this.direct = direct;
  }

  @Override public final void write(String string) {
    if (direct) {
      super.write(string);
      return;
    }
    ((UptunnelStore) delegate).append2(string);
  }
}
