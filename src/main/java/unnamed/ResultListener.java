/*
 * Callback that receives a LifecycleHolder result and a ResultEvent.
 */
package unnamed;

public interface ResultListener extends ObserverMarker {
    void onResult(LifecycleHolder result, ResultEvent owner);
}
