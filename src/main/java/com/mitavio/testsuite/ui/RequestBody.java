/*
 * Describes what a request sends: its content type, its length and how it writes itself out.
 */
package com.mitavio.testsuite.ui;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {
    String contentType();
    long contentLength();
    void writeTo(OutputStream outputStream) throws IOException;
}
