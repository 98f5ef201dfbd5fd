package com.mitavio.testsuite.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The answer's body stream; null when the server sent none. */
public class ResponseBody {
    public final InputStream stream;

    public ResponseBody(InputStream stream) {
        this.stream = stream;
    }

    /** Reads the rest of the stream. */
    public byte[] bytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (stream != null) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
