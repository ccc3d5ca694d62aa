/*
 * Reads the pool size once, from the kotlinx.serialization.json.pool.size system property. It
 * falls back to 2097152 when the property is absent, is not an integer, or cannot be read.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public abstract class JsonPoolConfig {


    public static final int POOL_SIZE;
    static {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            String systemProperty = System.getProperty("kotlinx.serialization.json.pool.size");
            result = systemProperty != null ? StringsKt.toIntOrNull(systemProperty) : null;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            // A SecurityException or other failure becomes a failure result, which is not an
            // Integer, so the default applies.
            result = ResultKt.createFailure(th);
        }
        Integer num = result instanceof Integer ? (Integer) result : null;
        POOL_SIZE = num != null ? num.intValue() : 2097152;
    }
}
