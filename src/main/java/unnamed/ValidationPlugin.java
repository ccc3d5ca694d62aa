/*
 * Builds, once when the class loads, the shared keys used by the default response validation
 * plugin.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

public abstract class ValidationPlugin {

    public static final HttpSendPlugin markKey;

    public static final PluginKey pluginKey;

    static {
        KClass kClass = Reflection.getOrCreateKotlinClass(Unit.class);
        KType type = null;
        // The type stays null when it cannot be resolved
        try {
            // If resolving the Unit type fails, the descriptor keeps the KClass and is given a
            // null type.
            type = Reflection.typeOf(Unit.class);
        } catch (Throwable ignored) {
        }
        // The mark key is named "ValidateMark" and is typed with Unit.
        markKey = new HttpSendPlugin("ValidateMark", new TypeDescriptor(kClass, type));
        pluginKey = PluginKeys.named("io.ktor.client.plugins.DefaultResponseValidation");
    }
}
