/*
 * Holds one shared MutationQueue, created when the class is initialized.
 */
package unnamed;

public abstract class ServiceHolder {
    public static final MutationQueue INSTANCE = new MutationQueue();
}
