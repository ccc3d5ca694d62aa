package unnamed;

import java.util.LinkedHashSet;

public abstract class ObservableBase extends ViewBase {
    /**
     * Insertion-ordered set, so re-adding an equal observer keeps a single entry.
     */
    public final LinkedHashSet observers = new LinkedHashSet();

    public void addObserver(ObserverCallback observer) {
        this.observers.add(observer);
    }
}
