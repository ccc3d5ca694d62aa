/*
 * Base for a JSON string format built from a JsonConfiguration and a module. decodeFromString
 * parses the whole string through a lexer and a JsonDecoder. encodeToString writes through a
 * JsonEncoder into a char buffer taken from the shared CharArrayPool, indenting when prettyPrint
 * is set, and recycles the output when done.
 */
package unnamed;

public abstract class StringFormat {
    public static final StringFormatDefaults DEFAULT_FORMAT = new StringFormatDefaults(new JsonConfiguration(false, false, false, false, false, true, "    ", "type", false, true, DiscriminatorMode.POLYMORPHIC, true), ModuleDefaults.DEFAULT);
    public final TaggedWrapper bufferPool;
    public final JsonConfiguration configuration;
    public final SatelliteData serializersModule;

    public StringFormat(JsonConfiguration configuration, SatelliteData serializersModule) {
        this.configuration = configuration;
        this.serializersModule = serializersModule;
        this.bufferPool = new TaggedWrapper(23);
    }

    public final Object decodeFromString(KSerializer deserializer, String string) {
        deserializer.getClass();
        // getClass() on each argument makes null throw NullPointerException before any parsing
        // starts.
        string.getClass();
        StringLexer composer = BaseUtils.createLexer(this, string);
        Object result = new JsonDecoder(this, StructureMode.OBJ, composer, deserializer.getDescriptor(), null).decodeValue(deserializer);
        // Runs only after decodeValue returns; an exception thrown during decoding propagates
        // before this point.
        composer.expectEnd();
        return result;
    }

    public final String encodeToString(KSerializer serializer, Object value) {
        serializer.getClass();
        UptunnelStore output = new UptunnelStore(4);
        CharArrayPool pool = CharArrayPool.INSTANCE;
        char[] buffer;
        // The pool is shared, so taking an array and lowering charCount happen together under its
        // lock: taking a 128-char array lowers charCount by 128.
        synchronized (pool) {
            buffer = (char[]) pool.arrays.removeLastOrNull();
            if (buffer != null) {
                pool.charCount -= buffer.length;
            } else {
                buffer = null;
            }
        }
        // With an empty pool a new 128-char array is allocated instead.
        output.store = buffer != null ? buffer : new char[128];
        try {
            StructureMode mode = StructureMode.OBJ;
            // One encoder slot per StructureMode, sized from the modes list.
            JsonEncoder[] descriptors = new JsonEncoder[StructureMode.modes.size()];
            ListenerList writer = this.configuration.prettyPrint ? new IndentingWriter(output, this) : new ListenerList(output);
            new JsonEncoder(writer, this, mode, descriptors).encodeValue(serializer, value);
            return output.toString();
        } finally {
            // recycle runs whether encoding returns or throws.
            output.recycle();
        }
    }
}
