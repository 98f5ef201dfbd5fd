package com.mitavio.testsuite.ui;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * One HTTP exchange. Subclasses open and close the connection; execute sends the request and wraps
 * the answer. Any status comes back as a Response; only I/O failures throw.
 */
public abstract class Call {

    public abstract URLConnection openConnection(Request request) throws Exception;

    public abstract void disconnect() throws Exception;

    public abstract int getStatusCode() throws IOException;

    public Response execute(Request request) throws Exception {
        URLConnection connection = openConnection(request);
        if (connection.getDoOutput() && request.body != null) {
            OutputStream out = connection.getOutputStream();
            List<String> encoding = request.headers == null ? null : request.headers.values.get("Content-Encoding");
            if (encoding != null && encoding.contains("gzip")) {
                out = new GZIPOutputStream(out);
            }
            try {
                request.body.writeTo(out);
            } finally {
                out.close();
            }
        }
        int code = getStatusCode();
        HttpHeaders headers = new HttpHeaders();
        for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
            // the null key holds the status line
            if (e.getKey() != null) {
                for (String value : e.getValue()) {
                    headers.put(e.getKey(), value);
                }
            }
        }
        Response.Builder builder = new Response.Builder();
        builder.code = code;
        builder.headers = headers;
        // Error statuses carry their body on the error stream, which may be null.
        builder.body = new ResponseBody(code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream()
                : ((HttpURLConnection) connection).getErrorStream());
        builder.call = this;
        return new Response(builder);
    }

    /** Closes the connection; failures while closing are ignored. */
    public void cancel() {
        try {
            disconnect();
        } catch (Exception ignored) {
        }
    }
}
