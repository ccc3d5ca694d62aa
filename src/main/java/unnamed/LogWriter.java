/*
 * A Writer that collects characters into lines and sends each finished line to the Android debug
 * log under the FragmentManager tag.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer;

    public LogWriter() {
        this.buffer = new StringBuilder(0x80);
    }

    @Override  // java.io.Writer
    public final void close() {
        this.flushLine();
    }

    @Override  // java.io.Writer
    public final void flush() {
        this.flushLine();
    }

    /**
     * An empty buffer is not logged, so flushing twice or right after a newline writes nothing
     * extra.
     */
    public final void flushLine() {
        StringBuilder builder = this.buffer;
        if(builder.length() > 0) {
            Log.d("FragmentManager", builder.toString());
            builder.delete(0, builder.length());
        }
    }

    @Override  // java.io.Writer
    public final void write(char[] chars, int offset, int count) {
        for(int i = 0; i < count; ++i) {
            char c = chars[offset + i];
            // Newlines are never stored; each one ends the current line, so writing a, newline, b
            // logs a and keeps b until the next newline, flush or close.
            if(c == '\n') {
                this.flushLine();
            }
            else {
                this.buffer.append(c);
            }
        }
    }
}
