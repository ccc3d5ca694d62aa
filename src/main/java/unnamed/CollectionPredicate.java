/*
 * Function1 whose classId picks the behavior. Ids 0 and 1 test whether the collection contains the
 * argument, 2 delegates to a Kotlin sequences helper, and other ids trim a List argument to the
 * collection.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt___SequencesKt$minus$3;

public final class CollectionPredicate implements Function1 {
    public final int classId;
    public final Collection collection;

    public CollectionPredicate(Collection collection, int classId) {
        this.classId = classId;
        this.collection = collection;
    }

    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return this.collection.contains(obj);
            case 1:
                return this.collection.contains(obj);
            case 2:
                return Boolean.valueOf(SequencesKt___SequencesKt$minus$3.a(this.collection, obj));
            default:
                // Mutates the argument list in place and returns whether it changed.
                return Boolean.valueOf(((List) obj).retainAll(this.collection));
        }
    }
}
