/*
 * Transition listener that, on removeTransition, detaches the given handler both from the list
 * viewGroupMap keeps for the host's scene root and from the handler's own listeners.
 */
package unnamed;

import java.util.ArrayList;

public final class TransitionEndListener2 extends TransitionListenerBase {
    public final TransitionHost fragmentHost;
    public final KeyedMap viewGroupMap;

    public TransitionEndListener2(TransitionHost fragmentHost, KeyedMap viewGroupMap) {
        this.fragmentHost = fragmentHost;
        this.viewGroupMap = viewGroupMap;
    }

    @Override
    public final void removeTransition(CompletionHandler completionHandler) {
        // If get returns null for this scene root, remove throws NullPointerException before the
        // listener is detached.
        ArrayList arrayList = (ArrayList) this.viewGroupMap.get(this.fragmentHost.sceneRoot);
        arrayList.remove(completionHandler);
        completionHandler.removeListener(this);
    }
}
