/*
 * Keeps a string-keyed map of string lists and calls hooks as keys and values are added. The map
 * methods cast the map field to Map, so they work only when it holds one. Kind 2 stores a
 * StringKeyMap, any other kind stores a plain Object, and the Function1 constructor stores the
 * function itself. Subclasses supply the listener, dispatch and lifecycle methods.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public abstract class SubscriptionManager implements MultimapView {
    public final Object map;

    public SubscriptionManager(int kind) {
        switch (kind) {
            case 2:
                this.map = new StringKeyMap();
                return;
            default:
                this.map = new Object();
                return;
        }
    }

    @Override
    public Set entries() {
        // Read-only view of the live entry set, so later puts show through it.
        Set entrySet = ((Map) this.map).entrySet();
        return Collections.unmodifiableSet(entrySet);
    }

    /**
     * The value hook runs before the list is looked up, so for a new key onValueAdded fires before
     * onKeyAdded.
     */
    public void put(String key, String value) {
        onValueAdded(value);
        getOrCreateList(key).add(value);
    }

    public void registerCallback(ListenerHost host) {
        host.register(new DispatchAction(this, 15));
    }

    public void onKeyAdded(String key) {
    }

    public void onValueAdded(String value) {
    }

    /**
     * onKeyAdded runs once per new key, before the new list is stored in the map.
     */
    public List getOrCreateList(String key) {
        Map map = (Map) this.map;
        List list = (List) map.get(key);
        if (list != null) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        onKeyAdded(key);
        map.put(key, arrayList);
        return arrayList;
    }

    /**
     * Returns null both for an unknown key and for a key whose list is empty.
     */
    public String getFirst(String key) {
        List list = getList(key);
        if (list != null) {
            return (String) CollectionsKt.firstOrNull(list);
        }
        return null;
    }

    public List getList(String key) {
        return (List) ((Map) this.map).get(key);
    }

    public SubscriptionManager(Function1 function1) {
        this.map = function1;
    }

    /**
     * The list is created first, so the key hook fires even when values is empty. Each value's
     * hook runs before any value is appended, and values is iterated twice, so it must be
     * re-iterable.
     */
    @Override
    public void putAll(String key, Iterable values) {
        List list = getOrCreateList(key);
        for (String value : (Iterable<String>) values) {
            onValueAdded(value);
        }
        CollectionsKt.addAll((Collection) list, values);
    }

    public abstract Function1 createListener(Transformer transformer);

    public abstract void dispatch(CloseSignal closeSignal);

    public abstract void handleRequest(Transformer transformer);

    public abstract void start();

    public abstract void stop();
}
