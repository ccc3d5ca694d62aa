/*
 * Exposes FormFieldKeys.INSTANCE as the shared DEFAULT constant for implementing types.
 */
package unnamed;

public interface AppConstants {

    FormFieldKeys DEFAULT = FormFieldKeys.INSTANCE;
}
