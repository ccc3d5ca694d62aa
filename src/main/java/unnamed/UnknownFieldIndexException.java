/*
 * Signals a field index with no known field, naming the index.
 */
package unnamed;

public final class UnknownFieldIndexException extends ParameterException {
	public UnknownFieldIndexException(int index) {
		super("An unknown field for index " + index);
	}
}
