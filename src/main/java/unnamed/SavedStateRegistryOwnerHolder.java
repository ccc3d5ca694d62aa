/*
 * Resolves, once at class load, the value stored in SavedStateRegistryOwnerLocal. It looks up
 * getLocalSavedStateRegistryOwner in Compose UI by reflection and uses its return value when the
 * method exists, is not marked Deprecated and returns a d. In every other case, including any
 * thrown error, it builds its own Policy around a DefaultValueFactory.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class SavedStateRegistryOwnerHolder {
    public static final androidx.compose.runtime.d SavedStateRegistryOwnerLocal;

    static {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            String name = "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt";
            String methodName = "getLocalSavedStateRegistryOwner";
            Class clazz1 = LocalsAnchor.class;
            // The lookup goes through the class loader that loaded LocalsAnchor, so it sees the
            // same classpath as this code.
            ClassLoader classLoader = clazz1.getClassLoader();
            // getClass forces a null check; a null loader throws and so ends in the fallback.
            classLoader.getClass();
            Class clazz = classLoader.loadClass(name);
            Method method = clazz.getMethod(methodName);
            Annotation[] anns = method.getAnnotations();
            anns.getClass();

            // A deprecated accessor is not used
            boolean isDeprecated = false;
            for (Annotation ann : anns) {
                if (ann instanceof kotlin.Deprecated) {
                    isDeprecated = true;
                    break;
                }
            }
            androidx.compose.runtime.d resolver = null;
            if (!isDeprecated) {
                // The accessor is static, so invoke gets a null receiver. A return value of any
                // other type leaves resolver null and leads to the fallback.
                Object localResult = method.invoke(null);
                if (localResult instanceof androidx.compose.runtime.d) {
                    resolver = (androidx.compose.runtime.d) localResult;
                }
            }
            result = Result.constructor_impl(resolver);
        } catch (Throwable ignored3) {
            Result.Companion companion3 = Result.Companion;
            result = Result.constructor_impl(ResultKt.createFailure(ignored3));
        }

        Object localRes = result;

        Object value;
        // A failed Result, from any Throwable during the lookup, is treated the same as a missing
        // value.
        if (Result.isFailure_impl(localRes)) {
            value = null;
        } else {
            value = localRes;
        }

        androidx.compose.runtime.d end = (androidx.compose.runtime.d) value;

        // Fallback used whenever reflection gave no usable value.
        if (end == null) {
            DefaultValueFactory factory = new DefaultValueFactory(18);
            end = new Policy(factory, 1);
        }

        SavedStateRegistryOwnerLocal = end;
    }
}
