package com.welvaren.sdk.base.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * None of these methods close or flush the streams they are given; the caller owns them.
 */
public class StreamUtils {

    /**
     * Copy bytes from an {@link InputStream} to an {@link OutputStream}.
     * <p/>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     * <p/>
     * Large streams (over 2GB) will return a bytes copied value of
     * {@code -1} after the copy has completed since the correct
     * number of bytes cannot be returned as an int. For large streams
     * use the <code>copyStreamLarge(InputStream, OutputStream)</code> method.
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     * @return the number of bytes copied, or -1 if > Integer.MAX_VALUE
     * @throws NullPointerException if the input or output is null
     * @throws IOException          In case of an I/O problem
     */
    public static int copyStream(final InputStream input, final OutputStream output)
            throws IOException {
        final long count = copyStreamLarge(input, output);
        // The whole stream has already been copied here. Casting a larger count would wrap to a
        // negative number, so -1 marks the overflow instead.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Copy chars from a {@link Reader} to a {@link Writer}.
     * <p/>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedReader</code>.
     * <p/>
     * Large streams (over 2GB) will return a chars copied value of
     * {@code -1} after the copy has completed since the correct
     * number of chars cannot be returned as an int. For large streams
     * use the <code>copyReaderLarge(Reader, Writer)</code> method.
     *
     * @param input  the <code>Reader</code> to read from
     * @param output the <code>Writer</code> to write to
     * @return the number of characters copied, or -1 if > Integer.MAX_VALUE
     * @throws NullPointerException if the input or output is null
     * @throws IOException          In case of an I/O problem
     */
    public static int copyReader(final Reader input, final Writer output) throws IOException {
        final long count = copyReaderLarge(input, output);
        // Same rule as copyStream: -1 means more than Integer.MAX_VALUE chars were copied.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Copy bytes from an large (over 2GB) <code>InputStream</code> to an
     * <code>OutputStream</code>.
     * <p/>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     *
     * @param input      the <code>InputStream</code> to read from
     * @param output     the <code>OutputStream</code> to write to
     * @param bufferSize the bufferSize used to copy from the input to the output
     * @return the number of bytes copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          In case of an I/O problem
     */
    public static long copyStreamWithBufferSize(final InputStream input, final OutputStream output, int bufferSize)
            throws IOException {
        // bufferSize must be positive. A negative size throws NegativeArraySizeException. With a
        // zero-length buffer, read returns 0 each time and never -1, so the loop does not end.
        return copyStreamWithBuffer(input, output, new byte[bufferSize]);
    }

    /**
     * Copy bytes from a large (over 2GB) <code>InputStream</code> to an
     * <code>OutputStream</code>.
     * <p/>
     * This method uses the provided buffer, so there is no need to use a
     * <code>BufferedInputStream</code>.
     * <p/>
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     * @param buffer the buffer to use for the copy
     * @return the number of bytes copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          In case of an I/O problem
     */
    public static long copyStreamWithBuffer(final InputStream input, final OutputStream output, byte[] buffer)
            throws IOException {
        long count = 0;
        int n;
        // Only -1 means end of input. read may block until data arrives and may return fewer bytes
        // than the buffer holds.
        while (-1 != (n = input.read(buffer))) {
            // Write only the n bytes just read, since the buffer may be partly filled. E.g. 10000
            // bytes with a 4096 buffer arrive as 4096, 4096 and 1808.
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Copy chars from a large (over 2GB) <code>Reader</code> to a <code>Writer</code>.
     * <p/>
     * This method uses the provided buffer, so there is no need to use a
     * <code>BufferedReader</code>.
     * <p/>
     *
     * @param input  the <code>Reader</code> to read from
     * @param output the <code>Writer</code> to write to
     * @param buffer the buffer to be used for the copy
     * @return the number of characters copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          In case of an I/O problem
     */
    public static long copyReaderWithBuffer(final Reader input, final Writer output, char[] buffer) throws IOException {
        long count = 0;
        int n;
        // Same loop for chars: stop only on -1 and write just the n chars read.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Get the contents of an <code>InputStream</code> as a String
     * using the specified character encoding.
     * <p/>
     *
     * @param input      the <code>InputStream</code> to read from
     * @param charset the encoding to use
     * @return the requested String
     * @throws NullPointerException if the input is null
     * @throws IOException          In case of an I/O problem
     */
    public static String readToString(final InputStream input, final Charset charset) throws IOException {
        // The whole stream is held in memory as one String.
        final FastStringWriter sw = new FastStringWriter();
        copyStreamToWriter(input, sw, charset);
        return sw.toString();
    }

    /**
     * Copy and convert bytes from an <code>InputStream</code> to chars on a
     * <code>Writer</code> using the specified character encoding.
     * <p/>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     * <p/>
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>Writer</code> to write to
     * @param inputCharset the encoding to use for the InputStream
     * @throws NullPointerException if the input or output is null
     * @throws IOException          In case of an I/O problem
     */
    public static void copyStreamToWriter(final InputStream input, final Writer output, final Charset inputCharset)
            throws IOException {
        // The reader is left open, because closing it would also close input. Decoding follows the
        // charset returned by CharsetUtils.toCharset.
        final InputStreamReader in = new InputStreamReader(input, CharsetUtils.toCharset(inputCharset));
        // The copied count is not needed here, so its -1 overflow value is ignored.
        copyReader(in, output);
    }

    /**
     * Copy bytes from a large (over 2GB) <code>InputStream</code> to an
     * <code>OutputStream</code>.
     * <p/>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     * <p/>
     * A buffer of 4096 bytes is used.
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     * @return the number of bytes copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          In case of an I/O problem
     */
    public static long copyStreamLarge(final InputStream input, final OutputStream output) throws IOException {
        // Fixed 4096-byte buffer, allocated anew on every call.
        return copyStreamWithBufferSize(input, output, 1024 * 4);
    }

    /**
     * Copy chars from a large (over 2GB) <code>Reader</code> to a <code>Writer</code>.
     * <p/>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedReader</code>.
     * <p/>
     * A buffer of 4096 chars is used.
     *
     * @param input  the <code>Reader</code> to read from
     * @param output the <code>Writer</code> to write to
     * @return the number of characters copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          In case of an I/O problem
     */
    public static long copyReaderLarge(final Reader input, final Writer output) throws IOException {
        return copyReaderWithBuffer(input, output, new char[1024 * 4]);
    }
}
