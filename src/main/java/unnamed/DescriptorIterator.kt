/*
 * Lazily decodes a run of values from a shared token reader. Each next() builds a fresh OBJ-mode
 * decoder over the same reader, and hasNext stops once the peeked token equals 10.
 */
package unnamed

class DescriptorIterator<out T : Any>(
    private val format: JsonCodec,
    private val reader: TokenReader,
    private val descriptorProvider: ValueDeserializer<T>
) : Iterator<T> {
    override fun hasNext(): Boolean {
        return reader.peekToken().toInt() != 10
    }

    override fun next(): T {
        return ObjectDecoder(
            format,
            ReadMode.OBJ,
            reader,
            descriptorProvider.descriptor,
            null
        ).decode(descriptorProvider)
    }
}
