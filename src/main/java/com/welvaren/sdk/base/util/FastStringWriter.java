/*
 * An in-memory Writer that appends everything to an unsynchronized StringBuilder and returns the
 * collected text from toString; StreamUtils.readToString uses it as its copy target. close and
 * flush do nothing, so the text stays readable and writable after closing.
 */
package com.welvaren.sdk.base.util;

import java.io.Serializable;
import java.io.Writer;

public class FastStringWriter extends Writer implements Serializable {
    private static final long serialVersionUID = -146927496096066153L;

    /**
     * The buffer where data is stored.
     */
    private final StringBuilder buffer;

    /**
     * Constructs a new StringWriter with an initial size of 16 characters.
     */
    public FastStringWriter() {
        this.buffer = new StringBuilder();
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public Writer append(char value) {
        buffer.append(value);
        return this;
    }

    @Override
    public Writer append(CharSequence value) {
        buffer.append(value);
        return this;
    }

    @Override
    public Writer append(CharSequence value, int start, int end) {
        buffer.append(value, start, end);
        return this;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }

    @Override
    public void write(String value) {
        // A null string or array is ignored instead of throwing; Writer's inherited write(int) and
        // write(String, int, int) delegate to write(char[], int, int).
        if (value != null) {
            buffer.append(value);
        }
    }

    @Override
    public void write(char[] value, int offset, int length) {
        if (value != null) {
            buffer.append(value, offset, length);
        }
    }
}
