// Stand-in for the app's backend server (it can't be had here): a small HTTP server on 127.0.0.1.
// It builds the settings and playlist documents at run time from plain values keyed by AppConfig's
// field names (settings) and item1, item2, ... "name|image|link" plus time (playlist), encoding each
// value in the app's data format with the keys the app itself derives. {base} in a value stands for
// this server's address. Both documents need a Basic Authorization header; other paths are the files
// it was given. Every request is kept as "path Authorization".
package com.torvavel.main4ptv;

import com.scottyab.aescrypt.AESCrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import se.simbio.encryption.Encryption;

public class BackendStandIn {
    static final String SETTINGS = "/settings", PLAYLIST = "/playlist";
    static final List<String> PLAIN_SETTINGS = Arrays.asList("ON_version", "UP_version", "act", "is_GP");

    public final Properties values;
    public final Map<String, byte[]> files;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** HTTP status of both documents; 500 plays a server error. */
    public volatile int status = 200;
    private HttpServer server;
    public String base;

    public BackendStandIn(Properties values, Map<String, byte[]> files) {
        this.values = values;
        this.files = files;
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Sends every https connection of this JVM to this server's settings document. */
    public void redirectHttps() {
        if (System.getProperty("https.redirect.port") == null) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                protected URLConnection openConnection(URL url) throws IOException {
                    int port = Integer.parseInt(System.getProperty("https.redirect.port"));
                    return new URL("http", "127.0.0.1", port, SETTINGS).openConnection();
                }
            } : null);
        }
        System.setProperty("https.redirect.port", String.valueOf(server.getAddress().getPort()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        requests.add(path + " " + authorization);
        int code = 200;
        byte[] body = files.get(path);
        try {
            if (body == null && !path.equals(SETTINGS) && !path.equals(PLAYLIST)) {
                code = 404;
            } else if (body == null && (authorization == null || !authorization.startsWith("Basic "))) {
                code = 401;
            } else if (body == null) {
                code = status;
                body = (path.equals(SETTINGS) ? settings() : playlist()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = null;
        }
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    private String value(String name) {
        return values.getProperty(name).replace("{base}", base);
    }

    private static Encryption scheme(String password, String key, String salt) throws Exception {
        return Encryption.getLowIteration(AESCrypt.decrypt(password, key), salt, new byte[16]);
    }

    /** Read by the app through AppConfig.decryptWithStoredKey, and AppConfig.fetchSecondaryToken for primaryKey. */
    private String settings() throws Exception {
        Encryption stored = scheme("EP9W-IXRX-4JPZ-GGPC", "/W6t5ex9C865KlBfKCzSUg==",
                AESCrypt.decrypt("AHWV-0UNL-4UN0-A5QF", "L+ayvuUcV6yePEJGNsDPFQ=="));
        Encryption secondary = scheme("Q5F2-5RLT-SUW0-GXZT", "zoiOcMazIzwlnuHBsciJggxPhWglb1PrxVNMV+DpwKE=",
                "3DF9-WZNP-9I53-YHU8");
        JSONObject settings = new JSONObject();
        for (String name : values.stringPropertyNames()) {
            if (PLAIN_SETTINGS.contains(name)) {
                settings.put(name, value(name));
            } else if (!name.startsWith("item") && !name.equals("time")) {
                String key = (String) AppConfig.class.getDeclaredField(name).get(null);
                settings.put(key, (name.equals("primaryKey") ? secondary : stored).encryptOrNull(value(name)));
            }
        }
        return settings.toString();
    }

    /** Read by the app through PlaylistSuccessListener and EncryptedPlaylistItem. */
    private String playlist() throws Exception {
        Encryption item = scheme("IDAV-YWH3-MODR-K1W7", "rY/MDZmmRCR3h85nnH42/w==",
                AESCrypt.decrypt("5G9F-PC9V-QFPU-BL4G", "o/y1cr8sqdJU07IF4qiLLQ=="));
        String[] fields = {AppConfig.shiftCharsUpFive("i\\h`"), AppConfig.shiftCharsUpFive("dhbZpmg"),
                AppConfig.shiftCharsUpFive("gdnoZpmg")};
        JSONArray items = new JSONArray();
        for (int i = 1; values.containsKey("item" + i); i++) {
            String[] parts = value("item" + i).split("\\|", -1);
            JSONObject entry = new JSONObject();
            for (int f = 0; f < fields.length; f++) entry.put(fields[f], item.encryptOrNull(parts[f]));
            items.put(entry);
        }
        JSONObject playlist = new JSONObject();
        playlist.put(AppConfig.shiftCharsUpFive("dkoqZgdno"), items);
        playlist.put("update", new JSONArray().put(new JSONObject().put("time", value("time"))));
        return playlist.toString();
    }
}
