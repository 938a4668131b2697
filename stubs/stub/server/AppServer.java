// Stand-in for the app's server (not ours to have): keeps the secure phone, the privacy password, the config entries
// and the feedback it receives, and answers the app's calls from what it holds. Listens on loopback only.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    public static final int PORT = 18765;

    private final Gson gson = new Gson();
    private final HttpServer server;
    // Unset values are answered as empty strings, which is how the app reads them (as non-null text).
    private String secureMobile = "";
    private String privacyPassword = "";
    private final Map<String, Object[]> configs = new HashMap<>();
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<>());

    public AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/api/security/mobile", exchange -> handle(exchange, body -> {
            // Type "2" unbinds the phone, and the privacy password with it.
            if ("2".equals(text(body, "type"))) {
                secureMobile = "";
                privacyPassword = "";
            } else {
                secureMobile = text(body, "mobile");
            }
            return null;
        }));
        server.createContext("/api/security/password", exchange -> handle(exchange, body -> {
            String password = text(body, "password");
            privacyPassword = password == null ? "" : password;
            return null;
        }));
        server.createContext("/api/security", exchange -> handle(exchange, body -> {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("privacyPassword", privacyPassword);
            data.put("secureMobile", secureMobile);
            return data;
        }));
        server.createContext("/api/config", exchange -> handle(exchange, body -> {
            Object[] entry = configs.get(text(body, "configKey"));
            if (entry == null) return null;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("configValue", entry[0]);
            data.put("status", entry[1]);
            return data;
        }));
        server.createContext("/api/feedback", exchange -> handle(exchange, body -> {
            feedback.add(text(body, "content"));
            return null;
        }));
    }

    public AppServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets what the server answers for a config key: its JSON value and its status (1 = on). */
    public synchronized void setConfig(String key, String value, int status) {
        configs.put(key, new Object[]{value, status});
    }

    private interface Handler {
        Object answer(JsonObject body);
    }

    private synchronized void handle(HttpExchange exchange, Handler handler) throws IOException {
        JsonObject body = "POST".equals(exchange.getRequestMethod())
                ? gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                : null;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("message", "ok");
        answer.put("data", handler.answer(body == null ? new JsonObject() : body));
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }
}
