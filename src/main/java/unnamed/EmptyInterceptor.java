/*
 * An Interceptor that declares nothing beyond what the interface itself supplies.
 */
package unnamed;

public final class EmptyInterceptor implements Interceptor {

}
