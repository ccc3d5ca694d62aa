/*
 * Holds a mutable per-instance interceptor list and, statically, a plugin named "HttpSend" with a
 * type descriptor of this class.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

public final class HttpSendConfig {
    public static final IndexedPlugin PLUGIN = new IndexedPlugin(13);
    public static final HttpSendPlugin HTTP_SEND;
    public final ArrayList interceptors = new ArrayList();

    static {
        KClass kClassOrCreateKotlinClass = Reflection.getOrCreateKotlinClass(HttpSendConfig.class);
        KType kTypeTypeOf = null;
        // If building the KType throws, the failure is ignored and the descriptor keeps only the
        // KClass with a null type.
        try {
            kTypeTypeOf = Reflection.typeOf(HttpSendConfig.class);
        } catch (Throwable unused) {
        }
        HTTP_SEND = new HttpSendPlugin("HttpSend", new TypeDescriptor(kClassOrCreateKotlinClass, kTypeTypeOf));
    }
}
