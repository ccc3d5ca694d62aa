/*
 * A saved-state provider with two behaviours chosen by opcode. Built from a registry (opcode 1),
 * it registers itself under androidx.savedstate.Restarter and saves the names in its LinkedHashSet
 * under classes_to_restore. Built from an activity (opcode 0), it saves an empty bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class SavedStateRestarter implements SavedStateProvider {

    public final int opcode;
    /**
     * Holds the LinkedHashSet for opcode 1 or the AppCompatActivity for opcode 0, and saveState
     * casts it according to opcode.
     */
    public final Object INSTANCE;

    public SavedStateRestarter(SavedStateRegistry registry) {
        this.opcode = 1;
        this.INSTANCE = new LinkedHashSet();
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        Pair[] pairArr;
        switch (this.opcode) {
            case 0:
                Bundle bundle = new Bundle();
                ((AppCompatActivity) this.INSTANCE).getDelegate().getClass();
                return bundle;
            default:
                // The map is always empty, so the bundle starts with no pairs before the class
                // list is added.
                Map map = MapsKt.emptyMap();
                if (map.isEmpty()) {
                    pairArr = new Pair[0];
                } else {
                    Collection pairList = new ArrayList<Object>(map.size());
                    for (Object entry : map.entrySet()) {
                        pairList.add(TuplesKt.to((String) ((Map.Entry<?, ?>) entry).getKey(), ((Map.Entry<?, ?>) entry).getValue()));
                    }
                    pairArr = (Pair[]) pairList.toArray(new Pair[0]);
                }
                Bundle result = Logger2.bundleOf(Arrays.copyOf(pairArr, pairArr.length));
                List<String> classNames = CollectionsKt.toList((LinkedHashSet) this.INSTANCE);
                // putStringArrayList needs an ArrayList, so the list is copied unless it already
                // is one; the set's insertion order is kept.
                ArrayList arrayList = classNames instanceof ArrayList ? (ArrayList) classNames : new ArrayList<String>(classNames);
                result.putStringArrayList("classes_to_restore", arrayList);
                return result;
        }
    }

    public SavedStateRestarter(AppCompatActivity activity) {
        this.opcode = 0;
        this.INSTANCE = activity;
    }
}
