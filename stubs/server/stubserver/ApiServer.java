// Stand-in for the app's real server (not the real service): a small HTTP server on 127.0.0.1 that answers the
// app's API paths from an in-memory store seeded by the classpath resource /stubserver/seed.json. See Api.java.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Api api;
    private volatile boolean reachable = true;

    private ApiServer(HttpServer http, ExecutorService executor, Api api) {
        this.http = http;
        this.executor = executor;
        this.api = api;
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with a fresh store loaded from the seed. */
    public static ApiServer start(int port) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("classpath resource /stubserver/seed.json not found");
            }
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-api");
                t.setDaemon(true);
                return t;
            });
            ApiServer server = new ApiServer(http, executor, new Api(seed));
            http.createContext("/", server::serve);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** What the server recorded: ad clicks and closes, GIO bindings (kind, id, event, uid ...). */
    public List<Map<String, Object>> events() {
        synchronized (api) {
            return new ArrayList<>(api.events);
        }
    }

    /** The log entries uploaded to /log/upload. */
    public List<JsonObject> logs() {
        synchronized (api) {
            return new ArrayList<>(api.logs);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println(server.getBaseUrl());
        new CountDownLatch(1).await();
    }

    /** With the device's network off the server is out of reach: a connection is closed unanswered. */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    private void serve(HttpExchange ex) throws IOException {
        if (!reachable) {
            ex.close();
            return;
        }
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject json = null;
            if (body.startsWith("{")) {
                json = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else {
                parseForm(body, params);
            }
            Map<String, Object> answer;
            synchronized (api) {
                answer = api.handle(ex.getRequestURI().getPath(), params, json);
            }
            int status = 200;
            if (answer == null) {
                status = 404;
                answer = Api.m("errcode", 404, "errmsg", "接口不存在: " + ex.getRequestURI().getPath());
            }
            Object file = answer.get("file"); // a published file goes out as it is
            byte[] out = file instanceof byte[] ? (byte[]) file : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", file instanceof byte[] ? "application/octet-stream" : "application/json;charset=UTF-8");
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            byte[] out = GSON.toJson(Api.m("errcode", 500, "errmsg", "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
