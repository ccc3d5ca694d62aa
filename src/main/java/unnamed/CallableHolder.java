/*
 * Supplies a shared default ConfigSpec, built once at class load from a ValueProvider over the day
 * property.
 */
package unnamed;

import kotlin.reflect.KCallable;

public abstract class CallableHolder {
    // 默认配置
    public static final ConfigSpec defaultConfig = new ConfigSpec(new ValueProvider(DayPropertyReference.dayProperty), 31, null, 56);

    static {
        KCallable primary = PrimaryPropertyReference.property;
        primary.getName();
        KCallable secondary = SecondaryPropertyReference.property;
        secondary.getName();
    }
}
