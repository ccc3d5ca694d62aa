/*
 * Holds one HashMap field, which stays null until it is assigned from outside.
 */
package unnamed;

import java.util.HashMap;

public final class ViewCache {
    public HashMap cache;
}
