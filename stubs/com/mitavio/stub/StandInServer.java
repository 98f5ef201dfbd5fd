// Stand-in for the test suite's servers (outside code): one HTTPS server on 127.0.0.1:443 for the
// config, report and bid addresses the code names; stubs/hosts points their host names here.
package com.mitavio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    /** Reports accepted by /ts/report, and bid requests seen by /ts/bid, oldest first. */
    public static final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> bids = new CopyOnWriteArrayList<>();
    private static StandInServer running;

    private final HttpsServer server;

    private StandInServer() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/tls.p12")) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/ts/config", this::config);
        server.createContext("/ts/report", this::report);
        server.createContext("/ts/bid", this::bid);
        server.start();
    }

    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            running = new StandInServer();
        }
        return running;
    }

    public synchronized void stop() {
        server.stop(0);
        running = null;
    }

    /** The app's dashboard config from stubs/server/KEY.json; 404 for an unknown key. */
    private void config(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String key = query != null && query.startsWith("appKey=") ? query.substring(7) : "";
        Path file = Paths.get("stubs/server", key + ".json");
        if (key.isEmpty() || key.contains("/") || key.contains("..") || !Files.isRegularFile(file)) {
            send(ex, 404, "");
            return;
        }
        send(ex, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** Keeps a report that parses as JSON and names its session and app key. */
    private void report(HttpExchange ex) throws IOException {
        try {
            JSONObject report = new JSONObject(body(ex));
            if (report.optString("sessionId").isEmpty() || report.optString("appKey").isEmpty()) {
                send(ex, 400, "");
                return;
            }
            reports.add(report);
            send(ex, 200, "{}");
        } catch (Exception e) {
            send(ex, 400, "");
        }
    }

    /** Answers a bid with a payload made from the bid token and the placement. */
    private void bid(HttpExchange ex) throws IOException {
        try {
            JSONObject request = new JSONObject(body(ex));
            bids.add(request);
            String token = request.optString("token");
            if (token.isEmpty()) {
                send(ex, 400, "");
                return;
            }
            String adm = request.optString("placementId") + ":" + token;
            JSONObject bid = new JSONObject().put("adm", adm);
            send(ex, 200, new JSONObject().put("bidresp", new JSONArray().put(bid)).toString());
        } catch (Exception e) {
            send(ex, 400, "");
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }
}
