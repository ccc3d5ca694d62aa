/*
 * Completes one parse step. When the code is 1 and the buffer accepts the message, it stores the
 * buffer's measurement arrays under the parse key and keeps the returned value in results[0]. In
 * every case it then publishes a result code, clears the buffer's pending flag and records the
 * finished key.
 */
package unnamed;

public final class ResultCallback
        extends oy2 {
    public final ParseHolder parent;
    public final int[] results;

    public ResultCallback(ParseHolder parseHolder, int[] results) {
        this.parent = parseHolder;
        this.results = results;
    }

    @Override
    public final void onEvent(int code, String message) {
        ParseState parseState = (ParseState) this.parent.state;
        int[] results = this.results;
        if (code == 1 && parseState.buffer.accept(message, parseState.filter)) {
            results[0] = oy2.storeMeasurements(parseState.key, (int[]) parseState.buffer.ids, (int[]) parseState.buffer.counts,
                    (double[]) parseState.buffer.values, (int[]) parseState.buffer.starts, (int[]) parseState.buffer.ends);
        }
        // When the code is not 1 or the message is rejected, results[0] keeps whatever value it
        // already held.
        int result = results[0];
        // A zero result is reported as 2
        SharedState.resultCode = result == 0 ? 2 : result;
        parseState.buffer.pending = false;
        parseState.buffer.lastKey = parseState.key;
    }
}
