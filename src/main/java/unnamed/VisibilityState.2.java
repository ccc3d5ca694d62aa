/*
 * Lists four visibility states: hiding, hidden, showing and shown.
 */
package unnamed;

public enum VisibilityState {
    HIDING,
    HIDDEN,
    SHOWING,
    SHOWN;
}
