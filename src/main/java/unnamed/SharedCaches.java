/*
 * Holds one PrimaryCache and one SecondaryCache, each built with 1000, in static fields.
 */
package unnamed;

public abstract class SharedCaches {
    public static final PrimaryCache primaryCache = new PrimaryCache(1000);
    public static final SecondaryCache secondaryCache = new SecondaryCache(1000);
}
