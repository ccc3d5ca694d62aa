/*
 * Kotlin observable float property that, after each assignment, stores the new value in the
 * owner's storage. It uses the given key, or the property's name when the key is null.
 */
package unnamed;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class FloatObservableProperty extends ObservableProperty {
    public final PropertyOwner owner;
    public final String key;

    public FloatObservableProperty(PropertyOwner owner, float initialValue, String key) {
        super(Float.valueOf(initialValue));
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void afterChange(KProperty property, Object oldValue, Object newValue) {
        ((Number) oldValue).floatValue();
        float floatValue = ((Number) newValue).floatValue();
        // NaN is never written, so storage keeps the last non-NaN value while the property itself
        // holds NaN.
        if (!Float.isNaN(floatValue)) {
            ValueStorage storage = this.owner.storage;
            String key = this.key;
            if (key == null) {
                key = property.getName();
            }
            FloatValue value = new FloatValue(floatValue);
            storage.set(key, value);
        }
    }
}
