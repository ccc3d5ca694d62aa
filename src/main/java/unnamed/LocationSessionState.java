/*
 * A BaseState subclass carrying a StateCache reference and a pending flag.
 */
package unnamed;

public final class LocationSessionState extends BaseState {

    public StateCache cache;
    public boolean pending;
}
