/*
 * Keeps a set of Subscription entries, one per owner object, and fans events out to each entry's
 * dispatcher. Subclasses decide how an entry is built (createEntry) and react to membership
 * changes (onChanged). The typed add and remove methods all funnel into addEntry and
 * removeMatching, which match owners by reference, not equals. The no-argument constructor starts
 * with an empty LinkedHashSet; the host constructor takes its collection from DispatcherFactory.
 * Every method touching the set locks this instance, so a dispatch loop never overlaps an add or
 * remove.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class CellEventSink {
    /**
     * Typed as Object but cast to LinkedHashSet<Subscription> wherever it is used.
     */
    public final Object listeners;
    public volatile boolean active;

    public CellEventSink(ControllerHost<?> host) {
        AppComponents.instance.getClass();
        this.listeners = DispatcherFactory.create(host, null);
    }

    public CellEventSink() {
        this.listeners = new LinkedHashSet<>();
        this.active = false;
    }

    public abstract Subscription createEntry(Object owner, ControllerHost<?> host);

    public abstract void onChanged();

    public abstract void applyStringFlag(String name, boolean value);

    /**
     * A null owner returns false with no callback. An owner already present by reference is not
     * added again and returns false, but onChanged still fires.
     */
    public synchronized boolean addEntry(Object owner, ControllerHost<?> host) {
        boolean added = false;

        if (owner != null) {
            Subscription existing = null;
            for (Subscription sub : (LinkedHashSet<Subscription>) listeners) {
                if (sub.owner == owner) {
                    existing = sub;
                    break;
                }
            }

            if (existing == null) {
                ((LinkedHashSet<Subscription>) listeners).add(createEntry(owner, host));
                added = true;
            }

            onChanged();
            return added;
        }
        return false;
    }

    public boolean addCallback(LocationCallback callback, ControllerHost<?> host) {
        return addEntry(callback, host);
    }

    public boolean addItem(StubDatabaseSensor item, ControllerHost<?> host) {
        return addEntry(item, host);
    }

    public boolean addKeyedEntry(KeyedSensor item, ControllerHost<?> host) {
        return addEntry(item, host);
    }

    public boolean addTarget(TrackingTarget target, ControllerHost<?> host) {
        return addEntry(target, host);
    }

    /**
     * onChanged fires only when an entry was actually removed. A null or unknown owner returns
     * false silently.
     */
    public boolean removeMatching(Object owner) {
        synchronized (this) {
            Subscription found = null;

            if (owner != null) {
                for (Subscription sub : (LinkedHashSet<Subscription>) listeners) {
                    if (sub.owner == owner) {
                        found = sub;
                        break;
                    }
                }
            }

            if (found != null) {
                ((LinkedHashSet<Subscription>) listeners).remove(found);
                onChanged();
                return true;
            }
        }

        return false;
    }

    public boolean removeCallback(LocationCallback callback) {
        return removeMatching(callback);
    }

    public boolean removeItem(StubDatabaseSensor item) {
        return removeMatching(item);
    }

    public boolean removeKeyed(KeyedSensor item) {
        return removeMatching(item);
    }

    public boolean removeTarget(TrackingTarget target) {
        return removeMatching(target);
    }

    /**
     * Runs under the lock, so a dispatcher that blocks holds up every other add, remove and notify
     * on this sink.
     */
    public synchronized void notifyPrimary(int event, Object payload) {
        for (Subscription sub : (LinkedHashSet<Subscription>) listeners) {
            sub.dispatcher.dispatchPrimary(event, payload);
        }
    }

    public synchronized void notifyChanged(Object owner, int globalEvent, int index, int count) {
        for (Subscription sub : (LinkedHashSet<Subscription>) listeners) {
            sub.dispatcher.dispatchChanged(owner, globalEvent, index, count);
        }
    }

    /**
     * Returns a new set of owners in insertion order. The caller can iterate it without holding
     * this sink's lock.
     */
    public synchronized LinkedHashSet<Object> snapshotTargets() {
        LinkedHashSet<Object> result = new LinkedHashSet<>();
        for (Subscription sub : (LinkedHashSet<Subscription>) listeners) {
            result.add(sub.owner);
        }
        return result;
    }

    public synchronized int size() {
        return ((LinkedHashSet<?>) listeners).size();
    }
}
