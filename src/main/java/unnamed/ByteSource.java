package unnamed;

/**
 * {@code ByteSource} — источник байт.
 */
public interface ByteSource extends AutoCloseable {
	/**
	 * Читает до {@code byteCount} байт в {@code sink}.
	 *
	 * @return число прочитанных байт.
	 */
	long read(DataBuffer sink, long byteCount);
}
