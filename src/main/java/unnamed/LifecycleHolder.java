/*
 * Declares a single accessor that returns an AppLifecycle.
 */
package unnamed;

public interface LifecycleHolder {

    AppLifecycle getLifecycle();
}
