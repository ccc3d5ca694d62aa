/*
 * Maps an address string to a Resolution; implementations supply resolve.
 */
package unnamed;

public interface Resolver {

    Resolution resolve(String addr);

}
