/*
 * Base class holding one two-argument Kotlin function for subclasses.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class CallbackHolder {
    public final Function2 callback;

    public CallbackHolder(Function2 function2) {
        this.callback = function2;
    }
}
