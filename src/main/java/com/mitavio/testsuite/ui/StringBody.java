/*
 * Holds a string encoded once, in the constructor, as a RequestBody whose reported length and
 * written output both come from that one byte array.
 */
package com.mitavio.testsuite.ui;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** A text body, encoded once with the given charset. */
public class StringBody implements RequestBody {
    public final byte[] data;
    public final String type;

    public StringBody(String data, Charset charset, String type) {
        this.data = data.getBytes(charset);
        this.type = type;
    }

    @Override
    public String contentType() {
        return type;
    }

    @Override
    public long contentLength() {
        // A byte count, not a character count: in UTF-8 "é" gives 2 bytes.
        return data.length;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        outputStream.write(data);
    }
}
