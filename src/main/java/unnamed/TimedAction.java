/*
 * Mutable state holding an action handler, its start time and a running flag.
 */
package unnamed;

public final class TimedAction extends BaseState {
   public ActionHandler handler;
   public long startTime;
   public boolean running;
}
