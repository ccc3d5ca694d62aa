/*
 * JNA callback type whose one invoke method takes its arguments as an Object array and returns an
 * Object.
 */
package unnamed;

import com.sun.jna.Callback;

public interface ByteCallback extends Callback {
    Object invoke(Object[] args);
}
