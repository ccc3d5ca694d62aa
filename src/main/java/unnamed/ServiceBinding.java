/*
 * Runtime-visible annotation naming a class, which defaults to ValueSerializer.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceBinding {
    Class with() default ValueSerializer.class;
}
