/*
 * Builds a static list of service entries once, at class load; the list holds a single
 * PreHandlerExceptionHandler.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.sequences.SequencesKt;

public abstract class ServiceRegistry2 {
    public static final Collection services;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ServiceEntry[]{new PreHandlerExceptionHandler()}).iterator();
        }
        catch(Throwable e) {
            // Any failure while building the entry surfaces as a ServiceConfigurationError, with
            // the original kept as its cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        services = (Collection)SequencesKt.toList(SequencesKt.asSequence(iterator));
    }
}
