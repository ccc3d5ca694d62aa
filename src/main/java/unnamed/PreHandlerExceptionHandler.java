/*
 * A coroutine context element that, on Android below API level 28, passes uncaught coroutine
 * exceptions to the thread's uncaught exception pre-handler, which it finds by reflection. The
 * lookup runs once, and its result is cached in _preHandler. From API level 28 on, handleException
 * does nothing.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineErrorHandler {
    // holds this until the reflective lookup ran, then the found method or null
    private volatile Object _preHandler;

    public PreHandlerExceptionHandler() {
        super(ContextKey3.KEY);
        this._preHandler = this;
    }

    @Override
    public final void handleException(Throwable exception, CoroutineContext context) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 28) {
            Object obj = this._preHandler;
            Method method;
            if (obj != this) {
                method = (Method) obj;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // Only a public static method is kept, because it is invoked later without a
                    // receiver. Any failure during the lookup also gives null.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable unused) {
                    method = null;
                }
                this._preHandler = method;
            }
            // If the method is null, or its result is not an UncaughtExceptionHandler, the
            // exception is not passed on here.
            Object preHandler = method != null ? method.invoke(null, new Object[0]) : null;
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = preHandler instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) preHandler : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
