/*
 * Opens an HTTPS connection for a Request, setting the URL, timeouts, method and headers on it
 * before connecting. Redirects and caching are turned off, and a CompatSslSocketFactory is
 * installed below Lollipop. The opened connection is kept in a field that getStatusCode and
 * disconnect act on, so openConnection must run first. disconnect does nothing while the field is
 * still null.
 */
package com.mitavio.testsuite.ui;

import android.os.Build;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpsConnection extends Call {
    public HttpsURLConnection connection;

    @Override
    public URLConnection openConnection(Request request) throws Exception {
        connection = (HttpsURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(request.connectTimeout);
        connection.setReadTimeout(request.readTimeout);
        // Redirects are not followed, so a 3xx status reaches the caller unchanged.
        connection.setInstanceFollowRedirects(false);
        int requestMethod = request.method;
        connection.setRequestMethod(HttpMethod.getName(requestMethod));
        connection.setDoInput(true);
        // Output is enabled only for POST, the method that sends a body.
        connection.setDoOutput(BitUtils.isSet(requestMethod, HttpMethod.POST));
        connection.setUseCaches(false);
        HttpHeaders headers = request.headers;
        if (headers != null) {
            List<String> conn = headers.values.get("Connection");
            // Above KitKat, a Connection header that has values is set again with its first value
            // before the headers are flattened into request properties.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && (conn != null && !conn.isEmpty())) {
                headers.set("Connection", conn.get(0));
            }
            // The headers are flattened to one string per name before being copied onto the
            // connection.
            Map<String, String> map = HttpHeaders.toMap(headers);
            for (Map.Entry<String, String> e : map.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CompatSslSocketFactory socketFactory = new CompatSslSocketFactory();
            connection.setSSLSocketFactory(socketFactory);
        }
        connection.connect();
        return connection;
    }

    @Override
    public void disconnect() throws Exception {
        if (connection != null) {
            try {
                // The finally block still disconnects if getInputStream throws, and that exception
                // then propagates to the caller.
                IoUtils.closeQuietly(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        }
    }

    @Override
    public int getStatusCode() throws IOException {
        // Throws a NullPointerException if openConnection has not stored a connection yet.
        return connection.getResponseCode();
    }
}
