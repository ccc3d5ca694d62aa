/*
 * Concrete, final AppConfig subclass that adds no members of its own.
 */
package unnamed;

public final class BasicAppConfig extends AppConfig {
}
