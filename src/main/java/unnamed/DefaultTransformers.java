/*
 * Holds one shared logger, created at class load under the default-transformers plugin name.
 */
package unnamed;

public abstract class DefaultTransformers {
    public static final Logger3 key;

    static {
        Logger3 provider = LoggerFactory.getLogger("io.ktor.client.plugins.defaultTransformers");
        key = provider;
    }
}
