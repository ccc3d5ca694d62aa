package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Codec registered under the name "deflate"; the work is delegated to the shared codec in {@link ContentCodecs}.
 */
public final class DeflateCodec implements NamedCodec, CoroutineTransformer {

    public static final DeflateCodec INSTANCE = new DeflateCodec();

    public static final String NAME = "deflate";

    @Override
    public final String getName() {
        return NAME;
    }

    @Override
    public final Element transform(Element input, CoroutineContext context) {
        // Delegates to the shared codec, so this class only supplies the name.
        return ContentCodecs.SHARED.transform(input, context);
    }
}
